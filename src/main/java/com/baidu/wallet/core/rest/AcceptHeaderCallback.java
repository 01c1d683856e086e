/*
 * Sets the Accept header of an outgoing request from the media types that the template's message
 * converters can read for the expected response type. RestTemplate adds one of these callbacks
 * before a request runs and removes it afterwards, and doWithRequest is called once the connection
 * exists but before it executes. The converter list is read at call time, so converters changed
 * after construction are still seen.
 */
package com.baidu.wallet.core.rest;

import android.content.Context;
import android.util.Log;

import com.baidu.wallet.core.rest.client.ClientHttpRequest;
import com.baidu.wallet.core.rest.client.RequestCallback;
import com.baidu.wallet.core.rest.converter.HttpMessageConverter;
import com.baidu.wallet.core.rest.http.MediaType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class AcceptHeaderCallback
    implements RequestCallback
{

    /**
     * Source of the converter list; the list is read on each doWithRequest call, not copied here.
     */
    final RestTemplate restTemplate;

    private final Class responseType;

    AcceptHeaderCallback(RestTemplate restTemplate,Class responseType)
    {
        this.restTemplate = restTemplate;
        this.responseType = responseType;
    }

    @Override
    public void doWithRequest(Context context, ClientHttpRequest request)
    {
        // A null response type leaves the request's Accept header untouched.
        if (responseType != null)
        {
            List allSupportedMediaTypes = new ArrayList();
            for (Iterator iter = restTemplate.getMessageConverters().iterator(); iter.hasNext();)
            {
                HttpMessageConverter messageConverter = (HttpMessageConverter)iter.next();
                // canRead is passed a null media type, and supportsMediaType treats null as a
                // match, so only the response class decides whether a converter contributes.
                if (!messageConverter.canRead(responseType, null))
                    continue;
                List supportedMediaTypes = messageConverter.getSupportedMediaTypes();
                MediaType supportedMediaType;
                for (Iterator iterator = supportedMediaTypes.iterator(); iterator.hasNext(); allSupportedMediaTypes.add(supportedMediaType))
                {
                    supportedMediaType = (MediaType)iterator.next();
                    // Charset parameters are dropped from the Accept value, e.g.
                    // application/json;charset=UTF-8 is added as application/json.
                    if (supportedMediaType.getCharSet() != null)
                        supportedMediaType = new MediaType(supportedMediaType.getType(), supportedMediaType.getSubtype());
                }

            }

            // When no converter can read the type, no Accept header is set at all rather than an
            // empty one.
            if (!allSupportedMediaTypes.isEmpty())
            {
                MediaType.sortBySpecificity(allSupportedMediaTypes);
                if (Log.isLoggable("RestTemplate", Log.DEBUG))
                    Log.d("RestTemplate", "Setting request Accept header to " + allSupportedMediaTypes);
                request.getHeaders().setAccept(allSupportedMediaTypes);
            }
        }
    }

}
