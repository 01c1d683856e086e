// Replacement for the missing Baidu wallet SDK part: a response bean that can check and store itself.
package com.baidu.wallet.core.beans;

import android.content.Context;

public interface BeanResponse {

    void storeResponse(Context context);

    boolean checkResponseValidity();
}
