// Replacement for the missing Baidu wallet SDK part: a response's body, headers and status code.
package com.baidu.wallet.core.rest.http;

public class ResponseEntity {

    private final Object body;
    private final HttpHeaders headers;
    private final int statusCode;

    public ResponseEntity(HttpHeaders headers, int statusCode) {
        this(null, headers, statusCode);
    }

    public ResponseEntity(Object body, HttpHeaders headers, int statusCode) {
        this.body = body;
        this.headers = headers;
        this.statusCode = statusCode;
    }

    public Object getBody() {
        return body;
    }

    public HttpHeaders getHeaders() {
        return headers;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
