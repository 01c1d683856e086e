/*
 * Receives the QQ SDK's result callbacks for shares started by ShareHelper. onComplete, onCancel
 * and onError each return without acting, so a finished, cancelled or failed QQ or Qzone share has
 * no further effect in the app.
 */
package com.valreria.linju.main;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * QQ分享监听
 */
class ShareListener implements IUiListener {
	
	final ShareHelper shareHelper; 
	
	ShareListener(ShareHelper helper) {
		this.shareHelper = helper;
	}

	/* (non-Javadoc)
	 * @see com.tencent.tauth.IUiListener#onCancel()
	 */
	@Override
	public void onCancel() {
		
	}

	/* (non-Javadoc)
	 * @see com.tencent.tauth.IUiListener#onComplete(java.lang.Object)
	 */
	@Override
	public void onComplete(Object response) {
		
	}

	/* (non-Javadoc)
	 * @see com.tencent.tauth.IUiListener#onError(com.tencent.tauth.UiError)
	 */
	@Override
	public void onError(UiError error) {
		
	}

}
