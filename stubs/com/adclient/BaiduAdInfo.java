/* Stand-in for the Baidu ad SDK (com.adclient): only the members that com.alvelin.adapters.BaiduJsonAdapter and its tasks
   call. Ad services are not rebuilt: an ad's data, as com.c.d.a makes it. */
package com.adclient;

public class BaiduAdInfo {
	private final String title, description, imageUrl, link;
	private final BaiduClickType clickType;

	public BaiduAdInfo(String title, String description, String imageUrl, String link, BaiduClickType clickType) {
		this.title = title;
		this.description = description;
		this.imageUrl = imageUrl;
		this.link = link;
		this.clickType = clickType;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getLink() {
		return link;
	}

	public BaiduClickType getClickType() {
		return clickType;
	}
}
