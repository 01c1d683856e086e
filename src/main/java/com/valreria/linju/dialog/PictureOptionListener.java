package com.valreria.linju.dialog;

public interface PictureOptionListener {
	public void onOption1();
	
	public void onOption2(); 
}
