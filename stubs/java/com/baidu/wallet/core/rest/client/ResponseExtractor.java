// Replacement for the missing Baidu wallet SDK part: turns a response into the caller's result.
package com.baidu.wallet.core.rest.client;

import java.io.IOException;

public interface ResponseExtractor {

    Object extractData(ClientHttpResponse response) throws IOException;
}
