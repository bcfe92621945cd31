/*
 * Callback that receives the drawable resource id of a tapped thumbnail.
 */
package com.galtedor.bikinigirlphotoshoot.util;

public interface StickerSelectListener {
	void onImageStickerSelected(Integer image);
}
