// Replacement for the missing Baidu wallet SDK part: HTTP headers, names matched without regard to case.
package com.baidu.wallet.core.rest.http;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class HttpHeaders extends TreeMap<String, List<String>> {

    public HttpHeaders() {
        super(String.CASE_INSENSITIVE_ORDER);
    }

    public void add(String name, String value) {
        List<String> values = get(name);
        if (values == null) {
            values = new ArrayList<String>();
            put(name, values);
        }
        values.add(value);
    }

    public String getFirst(String name) {
        List<String> values = get(name);
        return (values == null || values.isEmpty()) ? null : values.get(0);
    }

    /** The Content-Type header, or null when there is none. */
    public MediaType getContentType() {
        String value = getFirst("Content-Type");
        return TextUtils.isEmpty(value) ? null : MediaType.parse(value);
    }

    /** The Content-Length header, or -1 when it is unknown. */
    public long getContentLength() {
        String value = getFirst("Content-Length");
        return value == null ? -1L : Long.parseLong(value.trim());
    }

    public void setAccept(List acceptableMediaTypes) {
        remove("Accept");
        add("Accept", TextUtils.join(", ", acceptableMediaTypes));
    }
}
