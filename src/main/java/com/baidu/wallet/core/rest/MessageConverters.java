/*
 * Fills a converter list with the default converters: byte arrays first, then JSON, in that order.
 */
package com.baidu.wallet.core.rest;

import com.baidu.wallet.core.rest.converter.ByteArrayMessageConverter;
import com.baidu.wallet.core.rest.converter.JsonMessageConverter;

import java.util.List;

class MessageConverters
{

    MessageConverters()
    {
    }

    public static void addDefaultConverters(List messageConverters)
    {
        messageConverters.add(new ByteArrayMessageConverter());
        messageConverters.add(new JsonMessageConverter());
    }
}
