/*
 * Turns a JSON array text into JsonBean entries, skipping any entry whose description, with "<br>"
 * removed and trimmed, equals ignoreDescription ignoring case. It returns null for null or empty
 * text, an empty array, or any JSONException, so one entry lacking a required key discards the
 * whole list.
 */
package com.example.adslibrary;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParseUtil {
	public static List<JsonBean> parseJson(String json,
			String ignoreDescription) {
		if (json != null && json.length() > 0) {
			try {
				JSONArray jsonarray = new JSONArray(json);
				if (jsonarray != null && jsonarray.length() > 0) {
					int size = jsonarray.length();
					List<JsonBean> beanlist = new ArrayList<JsonBean>();
					for (int i = 0; i < size; i++) {
						JSONObject jsonobj = jsonarray.getJSONObject(i);
						String id = jsonobj.getString("id");
						String message = jsonobj.getString("Message");
						String date = jsonobj.getString("curdate");
						String imagename = jsonobj.getString("imagename");
						String imgPath = jsonobj.getString("filename");
						String imgdescription = jsonobj
								.getString("description");
						// required key: throws if missing
						jsonobj.getString("pagename");
						JsonBean bean = new JsonBean();
						bean.setId(id);
						bean.setDate(date);
						bean.setMsg(message);
						bean.setName(imagename);
						bean.setDescription(imgdescription);
						// The image URL is the fixed upload prefix followed by the entry's
						// filename value.
						bean.setImgUrl("http://adserver.example/uploads/"
								+ imgPath);
						bean.setDate(date);
						// index is the position in the JSON array, not in the filtered list, so it
						// can skip numbers after a dropped entry.
						bean.index = i;

						if (!(imgdescription.replace("<br>", "").trim()
								.equalsIgnoreCase(ignoreDescription))) {
							beanlist.add(bean);
						}
					}

					return beanlist;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return null;
	}
}
