/*
 * Singleton that shows remote images in ImageViews through an in-memory LRU cache, files in a
 * cache directory named by URL hash, and HTTP download on a five-thread pool. display records
 * which URL each view last asked for, in a synchronized weak-keyed map. The worker and UI steps
 * check that record and drop results for a URL the view no longer wants. Files are decoded at
 * screen size, and each non-null bitmap goes into the memory cache.
 */
package com.valreria.linju.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.valreria.linju.R;
import com.valreria.linju.util.FileUtil;
import com.valreria.linju.util.ScreenUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片加载管理器。管理图片加载线程池，本地文件缓存和一级缓存。默认根据屏幕宽度高度对图片压缩。
 */
public class ImageLoader {

	private static ImageLoader instance = null;

	// 应用上下文
	private Context context;

	// 图片映射视图池
	private Map<ImageView, String> viewTags = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());

	// 一级缓存
	private LruCache memCache;

	// 网络获取存储图片的目录
	private File cacheDir;

	// 线程池
	private ExecutorService executor;

	/**
	 * 返回ImageLoader的实例对象
	 * 
	 * @return ImageLoader实例
	 */
	public static ImageLoader getInstance() {
		if (instance == null) {
			instance = new ImageLoader();
		}

		return instance;
	}

	/**
	 * 构造函数
	 */
	private ImageLoader() {

		context = GzApplication.getAppContext();

		// 初始化SD卡图片缓存路径
		if (android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {

			// Uses <external root>/<app_name>/image when external storage is mounted, otherwise
			// image under the internal cache directory. The result of mkdirs is not checked.
			cacheDir = new File(
					android.os.Environment.getExternalStorageDirectory(),
					context.getString(R.string.app_name) + "/image");

			if ((!cacheDir.exists()) || (!cacheDir.isDirectory()))
				cacheDir.mkdirs();

		} else {
			cacheDir = new File(context.getCacheDir(), "image");
			if ((!cacheDir.exists()) || (!cacheDir.isDirectory()))
				cacheDir.mkdirs();
		}

		// 初始化一级缓存，大小为总内存的八分之一
		final int maxMemory = (int) Runtime.getRuntime().maxMemory();
		// One eighth of the heap limit, in bytes to match what BitmapMemoryCache reports. A 256 MB
		// limit gives 33554432 bytes, room for about four 1080x1920 ARGB_8888 bitmaps.
		final int memCacheSize = maxMemory / 8;

		memCache = new BitmapMemoryCache(this, memCacheSize);

		// At most five loads run at once, and further requests wait in the pool's queue.
		executor = Executors.newFixedThreadPool(5);
	}

	/**
	 * 判断同一个视图加载的图片和最近要求的图片是否不同
	 * 
	 * @param request
	 *            图片请求
	 * @return 不同返回true，相同返回false
	 */
	boolean isRequestStale(ImageRequest request) {
		// A view with no recorded URL counts as stale, as does one rebound to another URL after
		// this request was made. The map is read here by workers while display writes it on the UI
		// thread.
		String tag = viewTags.get(request.view);
		if (tag == null) {
			return true;
		}
		return (!(tag.equals(request.url)));
	}

	/**
	 * 从一级缓存中查找图片
	 * 
	 * @param url
	 *            图片的网络路径
	 * @return 找到返回bitmap对象，否则返回null
	 */
	private Bitmap getFromMemory(String url) {
		Object bitmap = memCache.get(url);
		if (bitmap == null) {
			return null;
		}
		return (Bitmap) bitmap;
	}

	/**
	 * 缓存图片到一级缓存
	 * 
	 * @param url
	 *            图片的网络路径
	 * @param bitmap
	 *            图片对象
	 */
	void cacheBitmap(String url, Bitmap bitmap) {
		// Keeps the first bitmap stored for a URL and ignores null, so a failed load caches
		// nothing and the next display tries again.
		if (getFromMemory(url) == null && bitmap != null) {
			memCache.put(url, bitmap);
		}
	}

	/**
	 * 给线程池提交图片加载请求
	 * 
	 * @param url
	 *            图片的网络路径
	 * @param view
	 *            显示图片的视图
	 */
	private void submitRequest(String url, ImageView view) {
		ImageRequest request = new ImageRequest(this, url, view);
		executor.submit(new ImageLoadTask(this, request));
	}

	/**
	 * 找出图片保存为本地文件的路径
	 * 
	 * @param url
	 *            图片的网络路径
	 * @return 图片文件
	 */
	private File cacheFileFor(String url) {
		// The file name is the decimal URL hash, which may begin with a minus sign.
		String filename = String.valueOf(url.hashCode());
		return new File(cacheDir, filename);
	}

	/**
	 * 从网络或SD卡加载图片
	 * 
	 * @param url
	 *            图片地址
	 * @return 图片对象
	 */
	Bitmap loadBitmap(String url) {

		File f = cacheFileFor(url);
		// A cached file that decodes is returned directly. A missing or undecodable file falls
		// through to a download that overwrites it.
		Bitmap b = FileUtil.decodeBitmap(f.getPath(),
				ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight());
		if (b != null)
			return b;

		// 本地没有则从网络下载，出错返回null
		try {
			URL imageUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) imageUrl
					.openConnection();
			conn.setConnectTimeout(10 * 1000);
			conn.setReadTimeout(10 * 1000);
			conn.setInstanceFollowRedirects(true);
			try (InputStream is = conn.getInputStream();
					OutputStream os = new FileOutputStream(f)) {
				byte[] buffer = new byte[1024];
				int len;
				while ((len = is.read(buffer)) != -1) {
					os.write(buffer, 0, len);
				}
			}

			// 根据屏幕宽度压缩
			return FileUtil.decodeBitmap(f.getPath(),
					ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight());

		} catch (Exception ex) {
			// Any failure, including a timeout or an error status thrown from getInputStream,
			// deletes the partial file and returns null, which ImageDisplayTask skips.
			ex.printStackTrace();
			// 下载中断时删除不完整的缓存文件，下次重新下载
			f.delete();
			return null;
		}
	}

	/**
	 * 加载图片（如果一级缓存不和二级缓存中找不到，则提交给线程池执行网络获取）
	 * 
	 * @param url
	 *            图片的网络路径
	 * @param view
	 *            显示图片的视图
	 */
	public void display(String url, ImageView view) {

		// 地址过短不做处理
		if ((url == null) || (url.length() < 5))
			return;

		// Recorded before the cache lookup so that a load still running for this view's previous
		// URL becomes stale. Null or short URLs such as "abc" return earlier and leave the old
		// record in place.
		viewTags.put(view, url);
		Bitmap bitmap = getFromMemory(url);
		if (bitmap == null) {
			submitRequest(url, view);
		} else {
			view.setImageBitmap(bitmap);
		}
	}

	/**
	 * 图片缓存路径的获取方法
	 * 
	 * @return 图片缓存路径地址
	 */
	public String getCacheDirPath() {
		return cacheDir.getPath();

	}
}
