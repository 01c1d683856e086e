/*
 * LruCache for bitmaps that counts size in bytes instead of entries, so the maxSize passed in by
 * ImageLoader is a byte budget.
 */
package com.valreria.linju.main;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * 支持图片缓存的LruCache类
 */
class BitmapMemoryCache extends LruCache {

	final ImageLoader manager;

	BitmapMemoryCache(ImageLoader imageLoader, int maxSize) {
		super(maxSize);
		this.manager = imageLoader;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.util.LruCache#sizeOf(java.lang.Object,
	 * java.lang.Object)
	 */

	protected int bitmapSize(String key, Bitmap value) {
		// Bytes per row times rows: a 1080x1920 ARGB_8888 bitmap counts as 4320 * 1920 = 8294400
		// bytes.
		return value.getRowBytes() * value.getHeight();
	}

	@Override
	protected int sizeOf(Object key, Object value) {
		return bitmapSize((String) key, (Bitmap) value);
	}

}
