// Replacement for the missing Baidu wallet SDK part: the CPU description sent with plugin requests.
package com.baidu.wallet.core.utils;

import android.os.Build;
import android.text.TextUtils;

public final class CpuInfoProvider {

    private static CpuInfoProvider instance;

    private CpuInfoProvider() {
    }

    public static synchronized CpuInfoProvider getInstance() {
        if (instance == null) {
            instance = new CpuInfoProvider();
        }
        return instance;
    }

    /** The ABIs the device runs, best first, and its processor count, e.g. "arm64-v8a,armeabi-v7a;8". */
    public String getCpuInfo() {
        return TextUtils.join(",", Build.SUPPORTED_ABIS) + ";" + Runtime.getRuntime().availableProcessors();
    }
}
