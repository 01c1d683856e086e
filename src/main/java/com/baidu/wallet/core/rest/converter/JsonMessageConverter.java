/*
 * Parses a JSON response body into the requested class through JsonUtils.parse. It claims
 * application/json with UTF-8 and ignores the target class in canRead. The body charset comes from
 * the Content-Type header, with UTF-8 as the default.
 */
package com.baidu.wallet.core.rest.converter;

import com.baidu.wallet.core.rest.RestException;
import com.baidu.wallet.core.rest.http.HttpHeaders;
import com.baidu.wallet.core.rest.http.HttpInputMessage;
import com.baidu.wallet.core.rest.http.MediaType;
import com.baidu.wallet.core.utils.JsonUtils;
import com.baidu.wallet.core.utils.StreamUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

import org.json.JSONException;

public class JsonMessageConverter extends HttpMessageConverter
{

    public static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

    public JsonMessageConverter()
    {
        super(new MediaType("application", "json", UTF8_CHARSET));
    }

    private Charset getCharset(HttpHeaders headers)
    {
        // Each step guards a possible null, so a missing header, content type or charset parameter
        // all fall back to UTF-8.
        if (headers != null && headers.getContentType() != null && headers.getContentType().getCharSet() != null){
            return headers.getContentType().getCharSet();
        }
        return UTF8_CHARSET;
    }

    @Override
    protected boolean supports(Class clazz)
    {
        return true;
    }

    @Override
    public boolean canRead(Class clazz, MediaType mediaType)
    {
        // Only the media type is checked, so with a null media type this converter reports every
        // class as readable.
        return supportsMediaType(mediaType);
    }

    @Override
    protected Object readInternal(Class clazz, HttpInputMessage inputMessage)
        throws IOException
    {
        Reader json_reader = new InputStreamReader(inputMessage.getBody(), getCharset(inputMessage.getHeaders()));
        Object json_obj = null;
        // The whole body is read into a string before parsing, so stream errors surface as
        // IOException and only parse errors reach the catch below.
        String json = StreamUtils.copyToString(json_reader);
        try{
            json_obj = JsonUtils.parse(json,clazz);
            json_reader.close();
        }catch (JSONException e)
        {
            // JSON parse failures become RestException, and RestTemplate.doExecute wraps that
            // again.
            throw new RestException("Could not read JSON: " + e.getMessage(), e);
        }
        return json_obj;
    }
}
