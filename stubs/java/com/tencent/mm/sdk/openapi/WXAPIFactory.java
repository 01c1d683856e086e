// Stand-in for the WeChat SDK's factory (the share service is not rebuilt here). No WeChat client
// exists on this host: the API says it is not installed, unless a test's own call says otherwise;
// then sent requests are kept in order so the test can read them.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {

	private static boolean clientInstalled = false;

	/** Requests sent while a client was marked installed, for tests. */
	public static final List<SendMessageToWX.Req> SENT = new ArrayList<SendMessageToWX.Req>();

	/** Only for tests: pretend a WeChat client is installed. */
	public static void setClientInstalled(boolean installed) {
		clientInstalled = installed;
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			public boolean registerApp(String id) {
				return clientInstalled;
			}

			public boolean isWXAppInstalled() {
				return clientInstalled;
			}

			public boolean isWXAppSupportAPI() {
				return clientInstalled;
			}

			// Unlike the WeChat SDK, which hands the request to the WeChat app, this stub only
			// appends it to SENT.
			public boolean sendReq(SendMessageToWX.Req req) {
				if (!clientInstalled) {
					return false;
				}
				SENT.add(req);
				return true;
			}
		};
	}
}
