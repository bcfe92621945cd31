/*
 * Bundles the font file path, text size, colour and text with getters and setters. Implementing
 * Serializable lets it travel as an Intent extra between screens.
 */
package com.peltafen.text;

import java.io.Serializable;

/**
 * The text to draw and how: font file, size, colour. Sent between screens as the "textinfo" extra.
 */
public class TextInfo implements Serializable {

	/**
	 * Set explicitly, so serialization does not rely on a computed id that shifts whenever the
	 * class changes.
	 */
	private static final long serialVersionUID = 1L;

	private String fontPath;
	private int textSize;
	private int textColor;
	private String text;

	public TextInfo(String fontPath, int textSize, int textColor, String text) {
		this.fontPath = fontPath;
		this.textSize = textSize;
		this.textColor = textColor;
		this.text = text;
	}

	public String getFontPath() {
		return fontPath;
	}

	public void setFontPath(String fontPath) {
		this.fontPath = fontPath;
	}

	public int getTextSize() {
		return textSize;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
