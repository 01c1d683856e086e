// Replacement for the missing Baidu wallet SDK part: debug logging.
package com.baidu.wallet.core.utils;

import android.util.Log;

public final class LogUtil {

    private static final String TAG = "WalletCore";

    private LogUtil() {
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
