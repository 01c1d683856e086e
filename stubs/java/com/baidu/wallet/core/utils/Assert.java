// Replacement for the missing Baidu wallet SDK part: argument checks that throw IllegalArgumentException.
package com.baidu.wallet.core.utils;

import java.util.Collection;

public final class Assert {

    private Assert() {
    }

    public static void notNull(Object object, String message) {
        if (object == null) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void notEmpty(Collection collection, String message) {
        if (collection == null || collection.isEmpty()) {
            throw new IllegalArgumentException(message);
        }
    }
}
