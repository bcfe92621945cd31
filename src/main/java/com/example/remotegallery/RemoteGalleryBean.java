/*
 * Holds one remote gallery entry, its image URL, thumbnail and image type, as plain get/set pairs
 * with no checks.
 */
package com.example.remotegallery;

public class RemoteGalleryBean {

	private String url;
	private String thumbnail;
	private String image_type;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public String getImage_type() {
		return image_type;
	}

	public void setImage_type(String image_type) {
		this.image_type = image_type;
	}
}
