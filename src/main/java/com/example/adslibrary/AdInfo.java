/*
 * Plain holder for one ad, built once its icon is saved.
 */
package com.example.adslibrary;

public class AdInfo {
	public String appName;
	public String appId;
	public String iconFilePath;
	public boolean isIconLoaded;
	public boolean isInstalled;
	public String description;
	public int index;
}
