/*
 * Fetches a URL on a background thread, parses the reply into JsonBean entries and hands them to
 * an OnJsonLoadListener on the UI thread. The optional progress dialog is shown in onPreExecute
 * and dismissed in onPostExecute. No connection, an empty reply, a parse error and any thrown
 * exception all yield null, which is reported through onJsonLoadingFailed; onNetworkFailed is not
 * called here.
 */
package com.example.adslibrary;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

public class JsonResponder extends AsyncTask<String, Integer, List<JsonBean>> {
	private OnJsonLoadListener jsonListener;
	private Context mContext;
	private ProgressDialog dialog;

	public interface OnJsonLoadListener {
		public void onJsonLoaded(List<JsonBean> pageList);

		public void onNetworkFailed();
		
		public void onJsonLoadingFailed();
	}

	/**
	 * Constructor to initialize Json Responder
	 *
	 * @param context
	 * @param jsonListner
	 * @param showloading
	 */
	public JsonResponder(Context context, OnJsonLoadListener jsonListner,
			boolean showloading) {
		jsonListener = jsonListner;
		mContext = context;
		if (showloading) {
			dialog = new ProgressDialog(mContext);
			dialog.setCancelable(true);
			dialog.setMessage("Loading...");
		}
	}

	@Override
	protected void onPreExecute() {
		if (dialog != null) {
			dialog.show();
		}

		super.onPreExecute();
	}

	@Override
	protected List<JsonBean> doInBackground(String... urls) {
		ConnectionDetector cd = new ConnectionDetector(mContext);
		boolean isInternetPresent = cd.isConnectingToInternet();
		if (isInternetPresent) {
			try {
				ServiceHandler serviceHandler = new ServiceHandler();

				String json = null;
				// Only the first URL given to execute is used.
				json = serviceHandler.makeServiceCall(urls[0], ServiceHandler.GET);
				if (json != null && json.length() > 0) {
					List<JsonBean> beanlist = JsonParseUtil.parseJson(json,
							mContext.getPackageName());
					return beanlist;
				}
			} catch (Exception e) {

			}
		}
		return null;
	}

	private void getDataFromUrl(String url) {

	}

	@Override
	protected void onPostExecute(List<JsonBean> beanlist) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		if (beanlist != null) {
			jsonListener.onJsonLoaded(beanlist);
		} else {
			jsonListener.onJsonLoadingFailed();
		}
		super.onPostExecute(beanlist);
	}
}
