// Replacement for the missing Baidu wallet SDK part: reads a response body with the first converter that can.
package com.baidu.wallet.core.rest.support;

import com.baidu.wallet.core.rest.RestException;
import com.baidu.wallet.core.rest.client.ClientHttpResponse;
import com.baidu.wallet.core.rest.client.ResponseExtractor;
import com.baidu.wallet.core.rest.converter.HttpMessageConverter;
import com.baidu.wallet.core.rest.http.MediaType;

import java.io.IOException;
import java.util.List;

public class HttpMessageConverterExtractor implements ResponseExtractor {

    private final Class responseType;
    private final List messageConverters;

    public HttpMessageConverterExtractor(Class responseType, List messageConverters) {
        this.responseType = responseType;
        this.messageConverters = messageConverters;
    }

    @Override
    public Object extractData(ClientHttpResponse response) throws IOException {
        // Without a Content-Type the converters are asked with null, which tests the class alone.
        MediaType contentType = response.getHeaders().getContentType();
        for (Object item : messageConverters) {
            HttpMessageConverter converter = (HttpMessageConverter) item;
            if (converter.canRead(responseType, contentType)) {
                return converter.read(responseType, response);
            }
        }
        throw new RestException("Could not extract response: no suitable converter for "
                + responseType.getName() + " and content type " + contentType);
    }
}
