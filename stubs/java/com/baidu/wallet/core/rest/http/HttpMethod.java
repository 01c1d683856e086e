// Replacement for the missing Baidu wallet SDK part: the HTTP methods RestTemplate uses.
package com.baidu.wallet.core.rest.http;

public enum HttpMethod {
    GET, POST
}
