// Replacement for the missing Baidu wallet SDK part: a media type (type/subtype, optional charset).
package com.baidu.wallet.core.rest.http;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class MediaType {

    public static final MediaType ALL = new MediaType("*", "*");

    private final String type;
    private final String subtype;
    private final Charset charSet;

    public MediaType(String type, String subtype) {
        this(type, subtype, null);
    }

    public MediaType(String type, String subtype, Charset charSet) {
        this.type = type.toLowerCase(Locale.ENGLISH);
        this.subtype = subtype.toLowerCase(Locale.ENGLISH);
        this.charSet = charSet;
    }

    /** Parses a header value such as "application/json; charset=UTF-8". */
    public static MediaType parse(String value) {
        String[] parts = value.split(";");
        String[] types = parts[0].trim().split("/", 2);
        Charset charSet = null;
        for (int i = 1; i < parts.length; i++) {
            String[] param = parts[i].trim().split("=", 2);
            if (param.length == 2 && "charset".equalsIgnoreCase(param[0].trim())) {
                charSet = Charset.forName(param[1].trim().replace("\"", ""));
            }
        }
        return new MediaType(types[0], types.length > 1 ? types[1] : "*", charSet);
    }

    public String getType() {
        return type;
    }

    public String getSubtype() {
        return subtype;
    }

    public Charset getCharSet() {
        return charSet;
    }

    /** True when this type, wildcards counted, covers the other one. */
    public boolean includes(MediaType other) {
        if (other == null) {
            return false;
        }
        if ("*".equals(type)) {
            return true;
        }
        return type.equals(other.type) && ("*".equals(subtype) || subtype.equals(other.subtype));
    }

    /** Sorts specific types first, then those with a wildcard subtype, then the all-wildcard type. */
    public static void sortBySpecificity(List mediaTypes) {
        Collections.sort(mediaTypes, new Comparator() {
            @Override
            public int compare(Object a, Object b) {
                return wildcards((MediaType) a) - wildcards((MediaType) b);
            }
        });
    }

    private static int wildcards(MediaType mediaType) {
        return ("*".equals(mediaType.type) ? 1 : 0) + ("*".equals(mediaType.subtype) ? 1 : 0);
    }

    @Override
    public String toString() {
        return type + "/" + subtype + (charSet == null ? "" : ";charset=" + charSet.name());
    }
}
