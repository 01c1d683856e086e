// Replacement for the missing Baidu wallet SDK part: a message whose body and headers converters read.
package com.baidu.wallet.core.rest.http;

import java.io.IOException;
import java.io.InputStream;

public interface HttpInputMessage {

    InputStream getBody() throws IOException;

    HttpHeaders getHeaders();
}
