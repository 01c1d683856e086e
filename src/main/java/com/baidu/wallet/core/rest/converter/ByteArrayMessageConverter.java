/*
 * Reads a response body into a byte array whatever its content type. It is readable only when
 * byte[] is requested, and it sizes its buffer from the Content-Length header when one is given.
 */
package com.baidu.wallet.core.rest.converter;

import com.baidu.wallet.core.rest.http.HttpInputMessage;
import com.baidu.wallet.core.rest.http.MediaType;
import com.baidu.wallet.core.utils.StreamUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ByteArrayMessageConverter extends HttpMessageConverter
{

    public ByteArrayMessageConverter()
    {
        // MediaType.ALL makes byte[] readable whatever the content type.
        super(new MediaType[] {
            new MediaType("application", "octet-stream"), MediaType.ALL
        });
    }

    @Override
    public boolean supports(Class clazz)
    {
        // Only the exact byte[] class is supported, so canRead is false for every other target
        // type.
        return byte[].class.equals(clazz);
    }

    @Override
    protected Object readInternal(Class clazz, HttpInputMessage inputMessage)
        throws IOException
    {
        return readByteArray(clazz, inputMessage);
    }

    protected byte[] readByteArray(Class clazz, HttpInputMessage inputMessage)
        throws IOException
    {
        byte buff[];
        long contentLength = inputMessage.getHeaders().getContentLength();
        // A known length presizes the buffer; the copy still reads the whole stream, so a body
        // longer than the header says is not cut off.
        if (contentLength >= 0L)
        {
            ByteArrayOutputStream bos = new ByteArrayOutputStream((int)contentLength);
            StreamUtils.copy(inputMessage.getBody(), bos);
            buff = bos.toByteArray();
        } else
        {
            // A negative length means Content-Length is absent, so the body is copied into a
            // buffer that grows as needed.
            buff = StreamUtils.copyToByteArray(inputMessage.getBody());
        }
        return buff;
    }
}
