/*
 * Callback through which sticker and gallery pages report a chosen image.
 */
package com.example.remotegallery;

public interface onImageSelectListener {
	
	public void onImageSelect(RemoteGalleryBean bean);
	public void onImageSelect(RemoteStickerBean bean);
}
