/*
 * Base for converters that turn an HTTP response body into a Java object. A subclass declares its
 * readable classes through supports and its media types through the constructor. canRead combines
 * both checks, and read hands the work to readInternal.
 */
package com.baidu.wallet.core.rest.converter;

import com.baidu.wallet.core.rest.http.HttpInputMessage;
import com.baidu.wallet.core.rest.http.MediaType;
import com.baidu.wallet.core.utils.Assert;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public abstract class HttpMessageConverter
{

    /**
     * Starts as an empty immutable list and is replaced by a mutable copy in
     * setSupportedMediaTypes.
     */
    private List supportedMediaTypes;

    protected HttpMessageConverter()
    {
        supportedMediaTypes = Collections.emptyList();
    }

    protected HttpMessageConverter(MediaType... supportedMediaTypes)
    {
        this.supportedMediaTypes = Collections.emptyList();
        // Goes through the setter so that an empty varargs array is rejected by the notEmpty
        // assertion.
        setSupportedMediaTypes(Arrays.asList(supportedMediaTypes));
    }

    public final Object read(Class clazz, HttpInputMessage inputMessage)
        throws IOException
    {
        return readInternal(clazz, inputMessage);
    }

    public List getSupportedMediaTypes()
    {
        // Callers get a read-only view, so only setSupportedMediaTypes can change the list.
        return Collections.unmodifiableList(supportedMediaTypes);
    }

    public void setSupportedMediaTypes(List supportedMediaTypes)
    {
        Assert.notEmpty(supportedMediaTypes, "supportedMediaTypes' must not be empty");
        this.supportedMediaTypes = new ArrayList(supportedMediaTypes);
    }

    protected boolean supportsMediaType(MediaType mediaType)
    {
        // A null media type counts as supported; AcceptHeaderCallback depends on this when it
        // calls canRead with null.
        if (mediaType != null)
        {
            for (Iterator iterator = getSupportedMediaTypes().iterator(); iterator.hasNext();)
            {
                MediaType supportedMediaType = (MediaType)iterator.next();
                // Returns on the first supported type whose includes accepts the given type, so
                // list order does not change the result.
                if (supportedMediaType.includes(mediaType))
                    return true;
            }

            return false;
        } else
        {
            return true;
        }
    }

    protected abstract boolean supports(Class clazz);

    public boolean canRead(Class clazz, MediaType mediaType)
    {
        return supports(clazz) && supportsMediaType(mediaType);
    }

    protected abstract Object readInternal(Class clazz, HttpInputMessage inputMessage)
        throws IOException;
}
