/*
 * Lets the user edit a TextInfo (text, font path, size and color) against a live preview and
 * returns it to the caller as the "textinfo" result extra. onCreate runs initFonts before
 * initTextInfo because the default TextInfo takes the path of the first listed font. initTextInfo
 * runs before the listeners are attached because every listener writes into the shared textInfo.
 * Each listener mirrors its change onto the preview.
 */
package com.peltafen.text;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galtedor.colorpicker.AmbilWarnaDialog;

import java.util.HashMap;
import java.util.List;

public class TextEditActivity extends Activity {

	private ListView listViewFonts;
	private SeekBar mSeekbarTextSize;
	private ImageView mImageView;
	private TextView mTextViewPreview;
	private EditText mEditText;
	private String text = "Hello!";
	private TextInfo textInfo;
	/**
	 * Font name to file path, filled by initFonts; names picked from the list are looked up here
	 * to get the path stored in textInfo.
	 */
	private HashMap<String, String> hasMapFonts;
	private SystemFontManager fontManager;
	/**
	 * Backs the adapter directly, so a row position in listViewFonts is an index into this list.
	 */
	private List<String> fontNames;
	private ListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_text_edit);
		listViewFonts = (ListView) findViewById(R.id.listview_fonts);
		mSeekbarTextSize = (SeekBar) findViewById(R.id.seekbar_textsize_textart);
		mImageView = (ImageView) findViewById(R.id.imageview_textcolor);
		mTextViewPreview = (TextView) findViewById(R.id.textview_preview_textart);
		mEditText = (EditText) findViewById(R.id.edittext_textart);
		initFonts();
		initTextInfo();
		setFontSelectionListener();
		initEditTextAndTextWatcher();
		setFontSizeChangeListener();
	}

	private void setFontSizeChangeListener() {
		mSeekbarTextSize
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						// Progress becomes the size with no scaling; for example, progress 30
						// makes the preview call setTextSize(30), which TextView reads as scaled
						// pixels.
						textInfo.setTextSize(progress);
						mTextViewPreview.setTextSize(textInfo.getTextSize());

					}
				});
	}

	private void initTextInfo() {
		// The caller may pass an existing TextInfo to edit; otherwise a default is built from the
		// first found font, size 30, red and the text "Cool".
		textInfo = (TextInfo) getIntent().getSerializableExtra("textinfo");
		if (textInfo == null) {
			textInfo = new TextInfo(hasMapFonts.get(fontNames.get(0)), 30,
					Color.RED, "Cool");
		}
		mTextViewPreview.setText(mEditText.getText());
		mTextViewPreview.setTypeface(SystemFontManager.getTypeFace(TextEditActivity.this,textInfo.getFontPath()));
		mTextViewPreview.setTextColor(textInfo.getTextColor());
		mTextViewPreview.setTextSize(textInfo.getTextSize());
		mTextViewPreview.setText(textInfo.getText());
		// The text and seekbar values are set here before their listeners exist, so these calls do
		// not trigger the TextWatcher or the size listener.
		mEditText.setText(textInfo.getText());
		mSeekbarTextSize.setProgress(textInfo.getTextSize());
		mImageView.setBackgroundColor(textInfo.getTextColor());
		

	}

	public void onClickTextColor(View view) {
		// Opens the color picker at the current color; only onOk changes textInfo, preview and
		// swatch, so cancelling keeps the old color.
		AmbilWarnaDialog dialog = new AmbilWarnaDialog(TextEditActivity.this,
				textInfo.getTextColor(), true, new AmbilWarnaDialog.OnAmbilWarnaListener() {

					@Override
					public void onOk(AmbilWarnaDialog dialog, int color) {
						textInfo.setTextColor(color);
						mTextViewPreview.setTextColor(textInfo.getTextColor());
						mImageView.setBackgroundColor(textInfo.getTextColor());
					}

					@Override
					public void onCancel(AmbilWarnaDialog dialog) {
					}
				});
		dialog.show();
	}

	private void initEditTextAndTextWatcher() {
		mTextViewPreview.setTypeface(SystemFontManager.getTypeFace(TextEditActivity.this,textInfo.getFontPath()));
		// onTextChanged and afterTextChanged both copy the whole current text into the preview and
		// textInfo, so the outcome is the same whichever runs last.
		mEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				Log.e("lp","on text change");
				mTextViewPreview.setText(s);
				textInfo.setText(""+s);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				Log.e("lp","on before text change");
			}

			@Override
			public void afterTextChanged(Editable s) {
				Log.e("lp","after text change");
				mTextViewPreview.setText(s);
				textInfo.setText(""+s);
			}
		});
	}

	private void setFontSelectionListener() {

		listViewFonts.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The path comes from the map keyed by the clicked name, and the preview reloads
				// its typeface from that path.
				String fontName = fontNames.get(position);
				textInfo.setFontPath(hasMapFonts.get(fontName));
				mTextViewPreview.setTypeface(SystemFontManager.getTypeFace(TextEditActivity.this,textInfo.getFontPath()));
			}
		});

	}

	private void initFonts() {
		fontManager = new SystemFontManager();
		// Each call scans the font directories on its own: the static method fills the map, and
		// the instance method fills the list shown by the adapter.
		hasMapFonts = SystemFontManager.getSystemFontList();
		fontNames = fontManager.getFontList();
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, fontNames);
		listViewFonts.setAdapter(adapter);

	}

	/**
	 * Returns the edited TextInfo under the same "textinfo" key that initTextInfo reads, then
	 * closes the activity.
	 */
	public void onClickDone(View view) {
		Intent intent = new Intent();
		intent.putExtra("textinfo", textInfo);
		setResult(RESULT_OK, intent);
		finish();
	}
}
