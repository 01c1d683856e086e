/*
 * Turns an HTTP response into a ResponseEntity that carries headers, status code and, when a body
 * type is requested, the converted body. Body conversion is delegated to an
 * HttpMessageConverterExtractor built from the template's converters at construction time.
 */
package com.baidu.wallet.core.rest;

import com.baidu.wallet.core.rest.client.ClientHttpResponse;
import com.baidu.wallet.core.rest.client.ResponseExtractor;
import com.baidu.wallet.core.rest.http.ResponseEntity;
import com.baidu.wallet.core.rest.support.HttpMessageConverterExtractor;

import java.io.IOException;

class ResponseEntityExtractor
    implements ResponseExtractor
{

    final RestTemplate restTemplate;

    private final HttpMessageConverterExtractor delegate;

    public ResponseEntityExtractor(RestTemplate restTemplate, Class responseType)
    {
        this.restTemplate = restTemplate;
        // Both null and Void mean no body is wanted, so no delegate is built and the body is never
        // read.
        if (responseType != null && !Void.class.equals(responseType))
            delegate = new HttpMessageConverterExtractor(responseType, restTemplate.getMessageConverters());
        else
            delegate = null;
    }

    public ResponseEntity extractResponseEntity(ClientHttpResponse response)
        throws IOException
    {
        if (delegate != null)
        {
            Object body = delegate.extractData(response);
            // Headers and status are taken from the response after the body has been extracted.
            return new ResponseEntity(body, response.getHeaders(), response.getStatusCode());
        } else
        {
            return new ResponseEntity(response.getHeaders(), response.getStatusCode());
        }
    }

    @Override
    public Object extractData(ClientHttpResponse response)
        throws IOException
    {
        return extractResponseEntity(response);
    }
}
