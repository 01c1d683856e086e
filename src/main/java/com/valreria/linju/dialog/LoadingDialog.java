/*
 * Progress dialog that ignores taps outside it and passes the back key on to the normal dismissal
 * only while canDismiss is true.
 */
package com.valreria.linju.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载数据窗口
 */
public class LoadingDialog extends ProgressDialog {

	// 是否可以取消返回事件
	private boolean canDismiss = false;

	public LoadingDialog(Context context) {
		super(context);
		configureDialog();
	}

	/**
	 * 配置窗口
	 */
	private void configureDialog()  {
		setCanceledOnTouchOutside(false);
	}

	/**
	 * 处理返回事件
	 */
	@Override
	public void onBackPressed() {
		if(canDismiss)super.onBackPressed();
	}

}
