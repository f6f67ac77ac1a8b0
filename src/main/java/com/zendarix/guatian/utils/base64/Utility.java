/*
 * Converts strings to and from Base64 over their UTF-8 bytes, with no line breaks, and returns
 * null for null input.
 */
package com.zendarix.guatian.utils.base64;

import android.util.Base64;

import java.nio.charset.Charset;

public class Utility {

    /**
     * UTF-8字节的Base64编码，不换行
     */
    public static String base64Encode(String str) {
        if (str == null) return null;
        return Base64.encodeToString(str.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }

    public static String base64Decode(String str) {
        if (str == null) return null;
        // Base64.decode throws IllegalArgumentException on malformed input, and nothing here
        // catches it.
        return new String(Base64.decode(str, Base64.NO_WRAP), Charset.forName("UTF-8"));
    }
}
