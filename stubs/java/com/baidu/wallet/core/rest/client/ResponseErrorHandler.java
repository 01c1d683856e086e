// Replacement for the missing Baidu wallet SDK part: decides whether a response is an error and handles it.
package com.baidu.wallet.core.rest.client;

import java.io.IOException;

public interface ResponseErrorHandler {

    boolean hasError(ClientHttpResponse response) throws IOException;

    /** Called with the erroneous response, or with null when there was none to extract. */
    void handleError(ClientHttpResponse response);
}
