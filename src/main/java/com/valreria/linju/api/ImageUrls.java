/*
 * Converts between an image key and its scale-128 URL: buildImageUrl fills the KEY and SCALE
 * placeholders of a fixed template, extractKey removes the template prefix and the "@!128" suffix,
 * and stripScale removes only the suffix.
 */
package com.valreria.linju.api;

public class ImageUrls {
	public static String buildImageUrl(String imgUrlKey) {
		if (imgUrlKey == null || imgUrlKey.length() == 0) {
			return "";
		}

		String imageUrl = "http://images.example/files/img/KEY@!SCALE";
		imageUrl = imageUrl.replace("KEY", imgUrlKey);
		imageUrl = imageUrl.replace("SCALE", "128");
		return imageUrl;
	}

	public static String extractKey(String imgUri) {
		// A null input, or one shorter than five characters, gives an empty string.
		if (imgUri == null || imgUri.length() < 5) {
			return "";
		}
		
		String imgUrlKey = imgUri.replace("http://images.example/files/img/", "");
		imgUrlKey = imgUrlKey.replace("@!128", "");
		return imgUrlKey;
	}
	
	public static String stripScale(String imgUri) {
		if (imgUri == null || imgUri.length() < 5) {
			return "";
		}
		
		return imgUri.replace("@!128", "");
	}
}
