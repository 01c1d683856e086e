// Stand-in for the QQ SDK's share callback (the share service is not rebuilt here).
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
