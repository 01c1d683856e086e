// Replacement for the missing Baidu wallet SDK part: the response of an HttpURLConnection.
package com.baidu.wallet.core.rest.client;

import com.baidu.wallet.core.rest.http.HttpHeaders;
import com.baidu.wallet.core.rest.http.HttpInputMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

public class ClientHttpResponse implements HttpInputMessage {

    private final HttpURLConnection connection;
    private HttpHeaders headers;

    public ClientHttpResponse(HttpURLConnection connection) {
        this.connection = connection;
    }

    public int getStatusCode() throws IOException {
        return connection.getResponseCode();
    }

    public String getStatusText() throws IOException {
        return connection.getResponseMessage();
    }

    @Override
    public HttpHeaders getHeaders() {
        if (headers == null) {
            headers = new HttpHeaders();
            for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
                // The status line comes under a null name.
                if (field.getKey() != null) {
                    headers.put(field.getKey(), field.getValue());
                }
            }
        }
        return headers;
    }

    /** The body; for an error status that is the error stream. */
    @Override
    public InputStream getBody() throws IOException {
        InputStream error = connection.getErrorStream();
        return error != null ? error : connection.getInputStream();
    }

    public void close() {
        connection.disconnect();
    }
}
