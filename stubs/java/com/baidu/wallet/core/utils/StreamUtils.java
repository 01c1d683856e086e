// Replacement for the missing Baidu wallet SDK part: stream copying.
package com.baidu.wallet.core.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;

public final class StreamUtils {

    private StreamUtils() {
    }

    public static String copyToString(Reader in) throws IOException {
        StringBuilder out = new StringBuilder();
        char[] buffer = new char[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.append(buffer, 0, n);
        }
        return out.toString();
    }

    public static long copy(InputStream in, OutputStream out) throws IOException {
        long count = 0;
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; count += n) {
            out.write(buffer, 0, n);
        }
        out.flush();
        return count;
    }

    public static byte[] copyToByteArray(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return out.toByteArray();
    }
}
