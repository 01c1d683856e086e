/*
 * Serves image queries for the avatar test: any query, whatever its URI, projection or selection,
 * gets a cursor with one row whose MediaStore DATA column holds the static path. Inserts, deletes
 * and updates change nothing. A test sets the path before registering the provider under an
 * authority, so that a content URI it hands the app resolves to a real file.
 */
package com.valreria.linju;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

/** The gallery's media store for tests: one row whose DATA column is the path a test last set. */
public class Gallery extends ContentProvider {
	/**
	 * Read on every query, so it must be set before the app queries; a null path yields a row
	 * whose DATA value is null.
	 */
	public static String path;

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
		cursor.addRow(new Object[] { path });
		return cursor;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return "image/jpeg";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
