// Replacement for the missing Baidu wallet SDK part: opens the HttpURLConnection for a request.
package com.baidu.wallet.core.rest.support;

import android.content.Context;

import com.baidu.wallet.core.rest.client.ClientHttpRequest;
import com.baidu.wallet.core.rest.http.HttpMethod;

import org.apache.http.NameValuePair;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.List;

public class HttpRequestExecutor {

    private static final int TIMEOUT_MS = 30000;

    private final String userAgent;

    public HttpRequestExecutor(URI url, Context context, String userAgent) {
        this.userAgent = userAgent;
    }

    /**
     * headers holds NameValuePairs; params is an encoded form, put in the query for GET and sent as
     * the body for POST.
     */
    public ClientHttpRequest createRequest(URI url, HttpMethod method, List headers, String params)
            throws IOException {
        boolean hasParams = params != null && params.length() > 0;
        String target = url.toString();
        if (method == HttpMethod.GET && hasParams) {
            target += (url.getRawQuery() == null ? "?" : "&") + params;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
        connection.setRequestMethod(method.name());
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        ClientHttpRequest request = new ClientHttpRequest(connection,
                method == HttpMethod.POST && hasParams ? params : null);
        if (userAgent != null) {
            request.getHeaders().add("User-Agent", userAgent);
        }
        if (headers != null) {
            for (Object header : headers) {
                NameValuePair pair = (NameValuePair) header;
                request.getHeaders().add(pair.getName(), pair.getValue());
            }
        }
        return request;
    }
}
