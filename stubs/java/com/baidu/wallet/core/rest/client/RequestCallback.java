// Replacement for the missing Baidu wallet SDK part: works on a request before it is sent.
package com.baidu.wallet.core.rest.client;

import android.content.Context;

public interface RequestCallback {

    void doWithRequest(Context context, ClientHttpRequest request);
}
