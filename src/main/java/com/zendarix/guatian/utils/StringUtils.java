/*
 * Measures text length, counting ASCII as one unit and any other char as two.
 */
package com.zendarix.guatian.utils;

public class StringUtils {

    /**
     * 字节长度：ASCII字符计1，其他字符（如中文）计2
     */
    public static int byteLength(String str) {
        if (str == null) return 0;
        int length = 0;
        for (int i = 0; i < str.length(); i++) {
            // "ab中" counts 1+1+2 = 4; an emoji made of two chars counts 4.
            length += str.charAt(i) < 0x80 ? 1 : 2;
        }
        return length;
    }
}
