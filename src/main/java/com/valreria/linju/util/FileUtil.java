/*
 * Decodes image files into bitmaps downsampled by a power of two, and can re-save a photo as a
 * reduced JPEG or copy a file byte for byte. processImage and both loaders go through
 * decodeBitmap(path, width, height), which reads the image bounds first, picks the sample size,
 * then decodes once. Missing or undecodable files give null, and write or copy errors are only
 * logged.
 */
package com.valreria.linju.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片文件的解码、压缩和拷贝
 */
public class FileUtil {

	private static final String tag = "FileUtil";

	// 拍照后保存的图片的最大边长(像素)
	private static final int maxImageSide = 1280;

	/**
	 * 按最大边长缩小图片并以JPEG格式保存
	 *
	 * @param srcPath 原图路径
	 * @param destPath 保存路径，可与原图路径相同
	 */
	public static void processImage(String srcPath, String destPath) {
		Bitmap bitmap = decodeBitmap(srcPath, maxImageSide, maxImageSide);
		if (bitmap == null) {
			return;
		}
		try {
			// The bitmap is fully decoded before the output stream opens, which is why destPath
			// may equal srcPath.
			OutputStream os = new FileOutputStream(destPath);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
			os.close();
		} catch (Exception e) {
			Logger.logError(tag, e.getMessage());
		}
	}

	/**
	 * 解码缩略图(边长不超过200像素)，文件不存在或无法解码时返回null
	 */
	public static Bitmap decodeBitmap(String path) {
		return decodeBitmap(path, 200, 200);
	}

	/**
	 * 按目标宽高计算采样率解码图片，文件不存在或无法解码时返回null
	 */
	public static Bitmap decodeBitmap(String path, int width, int height) {
		if (path == null || !new File(path).isFile()) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		int sampleSize = 1;
		// Doubles while both halved sides still reach the target: a 4000x3000 file with a
		// 1280x1280 target goes to 2 (2000 and 1500 both reach 1280) and stops there since 4000/4
		// = 1000 is below 1280, decoding at 2000x1500.
		while (options.outWidth / (sampleSize * 2) >= width
				&& options.outHeight / (sampleSize * 2) >= height) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * 按屏幕大小加载图片
	 */
	public static Bitmap loadScaledBitmap(String path, int width, int height) {
		return decodeBitmap(path, width, height);
	}

	/**
	 * 拷贝文件
	 */
	public static void copyFile(String srcPath, String destPath) {
		try {
			InputStream is = new FileInputStream(srcPath);
			OutputStream os = new FileOutputStream(destPath);
			byte[] buffer = new byte[4096];
			int len;
			while ((len = is.read(buffer)) != -1) {
				os.write(buffer, 0, len);
			}
			os.close();
			is.close();
		} catch (Exception e) {
			Logger.logError(tag, e.getMessage());
		}
	}
}
