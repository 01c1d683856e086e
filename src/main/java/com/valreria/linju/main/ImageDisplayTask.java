/*
 * Runs on the UI thread after a load and sets the bitmap on the request's view. It does nothing if
 * the view has since asked for a different URL or the load produced no bitmap.
 */
package com.valreria.linju.main;

import android.graphics.Bitmap;

/**
 * 图片显示的任务类，各个视图适用此方法更新图片
 */
class ImageDisplayTask implements Runnable {

	final ImageLoader manager;
	
	private Bitmap bitmap;
	private ImageRequest request;
	
	/**
	 * 构造函数
	 * 
	 * @param bitmap 图片对象
	 * @param request 图片请求
	 */
	public ImageDisplayTask(ImageLoader imageLoader, Bitmap bitmap, ImageRequest request) {
		this.manager = imageLoader;
		this.bitmap = bitmap;
		this.request = request;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	
	public void run() {
		if(manager.isRequestStale(request)) return;
		if(bitmap != null)request.view.setImageBitmap(bitmap);
	}

}
