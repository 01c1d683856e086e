/*
 * Worker-thread step of an image load. It drops requests whose view has moved on, loads the bitmap
 * from the file cache or the network, stores it in memory and posts the display step to the UI
 * thread.
 */
package com.valreria.linju.main;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * 加载图片的任务类
 */
class ImageLoadTask implements Runnable {

	private final ImageRequest request;

	final ImageLoader manager;

	ImageLoadTask(ImageLoader imageLoader, ImageRequest imageRequest) {
		this.manager = imageLoader;
		this.request = imageRequest;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */

	public void run() {
		// 判断视图中的图片任务是否跟当前加载任务的图片相同，不同不做处理
		if (manager.isRequestStale(request)) {
			return;
		}

		// 图片加载
		Bitmap bmp = manager.loadBitmap(request.url);

		// 缓存图片
		manager.cacheBitmap(request.url, bmp);

		// 异步更新图片
		((Activity) request.view.getContext()).runOnUiThread(new ImageDisplayTask(manager, bmp, request));
	}
}
