// Replacement for the missing Baidu wallet SDK part: hears how a request bean's call ended.
package com.baidu.wallet.core.beans;

public interface BeanResponseCallback {

    void onFailure(int statusCode, int errorCode, String message);

    void onSuccess(int statusCode, Object response, String message);
}
