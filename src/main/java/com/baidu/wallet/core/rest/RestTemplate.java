/*
 * Runs HTTP GET and POST requests and converts responses through a shared list of message
 * converters. Each public call adds an AcceptHeaderCallback, builds an extractor, then goes
 * through execute and doExecute. doExecute opens a connection, runs every registered request
 * callback on it, executes it, routes the response to the error handler or the extractor, and
 * closes it. Failures reach the caller as RestException. The callback list is instance state, so a
 * per-call callback is present only while that call runs.
 */
package com.baidu.wallet.core.rest;

import android.content.Context;
import android.util.Log;

import com.baidu.wallet.core.rest.client.ClientHttpRequest;
import com.baidu.wallet.core.rest.client.ClientHttpResponse;
import com.baidu.wallet.core.rest.client.RequestCallback;
import com.baidu.wallet.core.rest.client.ResponseErrorHandler;
import com.baidu.wallet.core.rest.client.ResponseExtractor;
import com.baidu.wallet.core.rest.http.HttpMethod;
import com.baidu.wallet.core.rest.http.ResponseEntity;
import com.baidu.wallet.core.rest.support.HttpMessageConverterExtractor;
import com.baidu.wallet.core.rest.support.HttpRequestExecutor;
import com.baidu.wallet.core.utils.Assert;
import com.baidu.wallet.core.utils.LogUtil;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.conn.ConnectTimeoutException;

public class RestTemplate
{

    /**
     * Read by AcceptHeaderCallback and by every extractor built in the public methods.
     */
    private List messageConverters;

    /**
     * Mutated by each public request method, which adds its own callback and removes it in a
     * finally block.
     */
    private List requestCallbacks;

    private ResponseErrorHandler errorHandler;

    private Context context;

    private String userAgent;

    public RestTemplate(Context context, String aUserAgent)
    {
        this(true, context, aUserAgent);
    }

    /**
     * Passing false leaves the converter list empty until setMessageConverters or direct additions
     * fill it.
     */
    public RestTemplate(boolean use_message_converters, Context ctx, String aUserAgent)
    {
        messageConverters = new ArrayList();
        requestCallbacks = new ArrayList();
        errorHandler = null;
        context = null;
        userAgent = null;
        if (use_message_converters)
            MessageConverters.addDefaultConverters(messageConverters);
        context = ctx;
        userAgent = aUserAgent;
    }

    private Object execute(String url, List headers, String params, HttpMethod method, ResponseExtractor response_extractor)
    {
        LogUtil.d("#####. execute");
        // URI.create runs before doExecute's try block, so a malformed URL throws
        // IllegalArgumentException rather than RestException.
        return doExecute(URI.create(url), headers, params, method, response_extractor);
    }

    private Object doExecute(URI url, List headers, String params, HttpMethod method, ResponseExtractor response_extractor)
    {
        Object result;
        ClientHttpResponse response;
        ClientHttpRequest connection;
        Assert.notNull(url, "'url' must not be null");
        Assert.notNull(method, "'method' must not be null");
        result = null;
        response = null;
        connection = null;
        try
        {
            // A new executor is created for every request; nothing from it is kept between calls.
            HttpRequestExecutor request_executor = new HttpRequestExecutor(url, context, userAgent);
            connection = request_executor.createRequest(url, method, headers, params);
            RequestCallback request_callback;
            // Callbacks run in list order on the unsent request, so they can still change its
            // headers.
            for (Iterator i = getRequestCallbacks().iterator(); i.hasNext(); request_callback.doWithRequest(context, connection))
                request_callback = (RequestCallback)i.next();

            response = connection.execute();
            // An erroneous response goes to the error handler and is not extracted. The handler is
            // also called when there is no extractor or no response. Without a handler every
            // response is extracted.
            if (getErrorHandler() != null && getErrorHandler().hasError(response)) {
                handleError(method, url, response);
            } else {
                logResponse(method, url, response);
                if (response_extractor != null && response != null)
                    result = response_extractor.extractData(response);
                else{
                    handleError(method, url, response);
                }
            }
        }catch (ConnectTimeoutException e) {
            e.printStackTrace();
            throw new RestException("Connection Timeout: " + e.getMessage(), e);
        }catch (IOException e) {
            e.printStackTrace();
            throw new RestException("I/O error: " + e.getMessage(), e);
        }catch (Exception e) {
            e.printStackTrace();
            throw new RestException("RestRuntimeException: " + e.getMessage(), e);
        }finally{
            // If the connection exists only it is closed; the response is closed directly only
            // when no connection was created.
            if(connection != null)
                connection.close();
            else if(response != null){
                response.close();
            }
        }
        return result;
    }

    private void logResponse(HttpMethod method, URI url, ClientHttpResponse response) {
        // The status line is built only when debug logging is enabled for this tag.
        if (Log.isLoggable("RestTemplate", Log.DEBUG))
            try {
                Log.d("RestTemplate", method.name() + " request for \"" + url + "\" resulted in " + response.getStatusCode() + " (" + response.getStatusText() + ")");
            } catch (IOException e) {
                Log.d("RestTemplate", "IOException : " + e.getMessage());
            }
    }

    /**
     * The warning is logged only when a response exists; the error handler is then always called,
     * even with a null response.
     */
    private void handleError(HttpMethod method, URI url, ClientHttpResponse response) {
        if (Log.isLoggable("RestTemplate", Log.WARN) && response != null)
            try {
                Log.w("RestTemplate", method.name() + " request for \"" + url + "\" resulted in " + response.getStatusCode() + " (" + response.getStatusText() + "); invoking error handler");
            } catch (IOException e) {
                Log.d("RestTemplate", "IOException : " + e.getMessage());
            }
        getErrorHandler().handleError(response);
    }

    /**
     * Returns the converted body alone. The Accept callback is removed in finally, so it is gone
     * even when the request throws.
     */
    public Object getForObject(String url, List headers, String params, Class response_type)
    {
        AcceptHeaderCallback request_callback = new AcceptHeaderCallback(this, response_type);
        getRequestCallbacks().add(request_callback);
        HttpMessageConverterExtractor response_extractor = new HttpMessageConverterExtractor(response_type, getMessageConverters());
        try {
            return execute(url, headers, params, HttpMethod.GET, response_extractor);
        } finally {
            getRequestCallbacks().remove(request_callback);
        }
    }

    /**
     * Like getForObject but returns headers and status too; a null or Void type gives an entity
     * without a body.
     */
    public ResponseEntity getForEntity(String url, List headers, String params, Class response_type)
    {
        AcceptHeaderCallback request_callback = new AcceptHeaderCallback(this, response_type);
        getRequestCallbacks().add(request_callback);
        ResponseEntityExtractor response_extractor = new ResponseEntityExtractor(this, response_type);
        try {
            return (ResponseEntity)execute(url, headers, params, HttpMethod.GET, response_extractor);
        } finally {
            getRequestCallbacks().remove(request_callback);
        }
    }

    /**
     * Same flow as getForEntity with the POST method; params is passed to the executor unchanged.
     */
    public ResponseEntity postForEntity(String url, List headers, String params, Class response_type)
    {
        LogUtil.d("#####. postForEntity. url = " + url);
        AcceptHeaderCallback request_callback = new AcceptHeaderCallback(this, response_type);
        getRequestCallbacks().add(request_callback);
        ResponseEntityExtractor response_extractor = new ResponseEntityExtractor(this, response_type);
        try {
            return (ResponseEntity)execute(url, headers, params, HttpMethod.POST, response_extractor);
        } finally {
            getRequestCallbacks().remove(request_callback);
        }
    }

    public List getMessageConverters()
    {
        return messageConverters;
    }

    /**
     * Replaces the list rather than copying it; callbacks and extractors built afterwards use the
     * new list.
     */
    public void setMessageConverters(List messageConverters)
    {
        this.messageConverters = messageConverters;
    }

    public ResponseErrorHandler getErrorHandler()
    {
        return errorHandler;
    }

    public void setErrorHandler(ResponseErrorHandler errorHandler)
    {
        this.errorHandler = errorHandler;
    }

    public List getRequestCallbacks()
    {
        return requestCallbacks;
    }

    public void setRequestCallbacks(List request_callbacks)
    {
        requestCallbacks = request_callbacks;
    }
}
