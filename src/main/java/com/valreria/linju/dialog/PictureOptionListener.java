/*
 * Callbacks fired by PictureOptionPopup, after it dismisses, for the take-photo and pick-photo
 * buttons.
 */
package com.valreria.linju.dialog;

public interface PictureOptionListener {
	public void onTakePhoto();
	
	public void onPickPhoto(); 
}
