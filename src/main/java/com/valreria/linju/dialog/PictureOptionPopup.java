/*
 * Shows a full-width popup with three buttons and reports the choice to a PictureOptionListener.
 * The first button asks to take a photo, the second asks to pick one, and the third only closes
 * the popup.
 */
package com.valreria.linju.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.valreria.linju.R;

public class PictureOptionPopup extends PopupWindow implements View.OnClickListener {

	private Context context = null;

	private PictureOptionListener listener = null;

	public PictureOptionPopup(Context context) {
		super(context);
		this.context = context;
		initView();

	}

	private void initView() {
		View rootView = View.inflate(context, R.layout.popup_picture_option,
				null);
		rootView.findViewById(R.id.picture_option_btn1).setOnClickListener(this);
		rootView.findViewById(R.id.picture_option_btn2).setOnClickListener(this);
		rootView.findViewById(R.id.picture_option_btn3).setOnClickListener(this);
		
		setContentView(rootView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(null);
	}

	/**
	 * The listener is optional; with none set, every button just dismisses the popup.
	 */
	public void setListener(PictureOptionListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.picture_option_btn1:
			// The popup is dismissed before the callback runs, so the listener can open a camera
			// or picker without the popup still showing.
			dismiss();
			if(listener != null){
				listener.onTakePhoto();
			}
			break;
		case R.id.picture_option_btn2:
			dismiss();
			if(listener != null){
				listener.onPickPhoto();
			}
			break;
		case R.id.picture_option_btn3:
			dismiss();
			break;
		default:
			dismiss();
			break;
		}
	}

}
