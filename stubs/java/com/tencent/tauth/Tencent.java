// Stand-in for the QQ SDK's entry point (the share service is not rebuilt here). No QQ client
// exists on this host, so a share reports an error "no client" to its listener, unless a test's
// own call marks a client as installed; then the share completes with the params it was given.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {

	private static boolean clientInstalled = false;

	/** Only for tests: pretend a QQ client is installed. */
	public static void setClientInstalled(boolean installed) {
		clientInstalled = installed;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		share(params, listener);
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		share(params, listener);
	}

	private void share(Bundle params, IUiListener listener) {
		if (clientInstalled) {
			// The real SDK passes onComplete a reply from QQ; this stub hands back the share
			// Bundle itself.
			listener.onComplete(params);
		} else {
			listener.onError(new UiError(-1, "no client", null));
		}
	}
}
