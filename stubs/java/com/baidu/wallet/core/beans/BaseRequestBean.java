// Replacement for the missing Baidu wallet SDK part: a request sent through RestTemplate on a worker
// thread, its result handed to the callback on the main thread.
package com.baidu.wallet.core.beans;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.wallet.core.rest.RestException;
import com.baidu.wallet.core.rest.RestTemplate;
import com.baidu.wallet.core.rest.client.ClientHttpResponse;
import com.baidu.wallet.core.rest.client.ResponseErrorHandler;
import com.baidu.wallet.core.rest.http.ResponseEntity;

import org.apache.http.client.utils.URLEncodedUtils;

import java.io.IOException;
import java.util.List;

public abstract class BaseRequestBean {

    /** getRequestMethod: 0 sends the parameters as a GET query, 1 as a POST form. */
    public static final int METHOD_POST = 1;

    protected Context mContext;
    private BeanResponseCallback responseCallback;

    public BaseRequestBean(Context context) {
        mContext = context;
    }

    public abstract int getRequestId();

    public abstract int getRequestMethod();

    /** NameValuePairs. */
    public abstract List generateRequestParams();

    public abstract String getRequestUrl();

    public void setResponseCallback(BeanResponseCallback responseCallback) {
        this.responseCallback = responseCallback;
    }

    /** Maps the JSON response to responseClass; an HTTP status of 400 or more is a failure. */
    public void execute(final Class responseClass) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final StatusErrorHandler errorHandler = new StatusErrorHandler();
                ResponseEntity entity = null;
                String error = null;
                try {
                    RestTemplate rest = new RestTemplate(mContext, System.getProperty("http.agent"));
                    rest.setErrorHandler(errorHandler);
                    String params = URLEncodedUtils.format(generateRequestParams(), "UTF-8");
                    entity = getRequestMethod() == METHOD_POST
                            ? rest.postForEntity(getRequestUrl(), null, params, responseClass)
                            : rest.getForEntity(getRequestUrl(), null, params, responseClass);
                    if (entity.getBody() instanceof BeanResponse) {
                        ((BeanResponse) entity.getBody()).storeResponse(mContext);
                    }
                } catch (RuntimeException e) {
                    error = e.getMessage();
                }
                final ResponseEntity result = entity;
                final String message = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (responseCallback == null) {
                            return;
                        }
                        if (message == null) {
                            responseCallback.onSuccess(result.getStatusCode(), result.getBody(), "");
                        } else {
                            responseCallback.onFailure(errorHandler.status, 0, message);
                        }
                    }
                });
            }
        }).start();
    }

    /** Remembers the status of an erroneous response and fails the call. */
    private static class StatusErrorHandler implements ResponseErrorHandler {
        int status = -1;

        @Override
        public boolean hasError(ClientHttpResponse response) throws IOException {
            status = response.getStatusCode();
            return status >= 400;
        }

        @Override
        public void handleError(ClientHttpResponse response) {
            throw new RestException("HTTP status " + status);
        }
    }
}
