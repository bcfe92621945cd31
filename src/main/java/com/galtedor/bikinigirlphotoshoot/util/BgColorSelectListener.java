/*
 * Callback that receives the hex color string of a tapped background swatch.
 */
package com.galtedor.bikinigirlphotoshoot.util;

public interface BgColorSelectListener {
	void onColorSelect(String colorCode);
}
