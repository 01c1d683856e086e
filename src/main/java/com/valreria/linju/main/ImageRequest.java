/*
 * Pairs a URL with the ImageView that asked for it. The view is the key ImageLoader uses to decide
 * whether the request is still wanted.
 */
package com.valreria.linju.main;

import android.widget.ImageView;

/**
 * 图片请求类，用于ImageLoader显示图片，包括各种视图适用。
 */
class ImageRequest {

	final ImageLoader manager;
	
	public String url;
	public ImageView view;
	
	public ImageRequest(ImageLoader imageLoader,String url, ImageView imageview) {
		manager = imageLoader;
		this.url = url;
		this.view = imageview;
	}
	
}
