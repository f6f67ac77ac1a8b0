/*
 * Signs text with HmacSHA256 using a key from BusinessConstants and returns the digest as hex
 * text.
 */
package com.zendarix.guatian.utils;

import org.apache.commons.codec.binary.Hex;

import java.nio.charset.Charset;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import zenvavik.network.BusinessConstants;

public class MathUtils {
    private static final String HMAC_ALGORITHM = "HmacSHA256";

    /**
     * 用BusinessConstants.HMAC_KEY对内容做HmacSHA256签名，返回小写十六进制
     */
    public static String getHmacString(String content) {
        try {
            Mac mac = Mac.getInstance(HMAC_ALGORITHM);
            Charset utf8 = Charset.forName("UTF-8");
            // Key and content are both encoded as UTF-8, so the same text gives the same signature
            // on every device.
            mac.init(new SecretKeySpec(BusinessConstants.HMAC_KEY.getBytes(utf8), HMAC_ALGORITHM));
            // The 32-byte digest becomes 64 lowercase hex characters.
            return new String(Hex.encodeHex(mac.doFinal(content.getBytes(utf8))));
        } catch (Exception e) {
            // Any failure, including a NullPointerException for null content, surfaces as an
            // unchecked IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
