// Replacement for the missing Baidu wallet SDK part: a request sent over java.net.HttpURLConnection.
package com.baidu.wallet.core.rest.client;

import com.baidu.wallet.core.rest.http.HttpHeaders;

import org.apache.http.conn.ConnectTimeoutException;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

public class ClientHttpRequest {

    private final HttpURLConnection connection;
    private final String formBody;
    private final HttpHeaders headers = new HttpHeaders();

    /** formBody, when not null, is sent as application/x-www-form-urlencoded. */
    public ClientHttpRequest(HttpURLConnection connection, String formBody) {
        this.connection = connection;
        this.formBody = formBody;
    }

    public HttpHeaders getHeaders() {
        return headers;
    }

    public ClientHttpResponse execute() throws IOException {
        for (Map.Entry<String, List<String>> header : headers.entrySet()) {
            for (String value : header.getValue()) {
                connection.addRequestProperty(header.getKey(), value);
            }
        }
        if (formBody != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        }
        try {
            connection.connect();
        } catch (SocketTimeoutException e) {
            throw new ConnectTimeoutException(e.getMessage());
        }
        if (formBody != null) {
            OutputStream out = connection.getOutputStream();
            out.write(formBody.getBytes(StandardCharsets.UTF_8));
            out.close();
        }
        return new ClientHttpResponse(connection);
    }

    public void close() {
        connection.disconnect();
    }
}
