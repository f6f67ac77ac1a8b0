/*
 * Computes MD5 hex digests of UTF-8 text in two ways and builds request signatures. For a
 * signature, fixed token, nonce and timestamp entries are merged with the caller's parameters. The
 * keys are sorted and joined as key=value pairs with "&", and the joined text is hashed.
 */
package com.zendarix.guatian.utils;

import com.zendarix.guatian.data.preference.center.DataCenter;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.binary.Hex;

public class MD5Util {

    /**
     * MD5摘要，返回小写十六进制字符串
     */
    public static String getMD5O(String orgStr) {
        // Stays null for null input or when any exception is caught.
        String encodeStr = null;
        if (orgStr != null) {
            try {
                MessageDigest digester = MessageDigest.getInstance("MD5");
                byte[] bytes = digester.digest(orgStr.getBytes("UTF-8"));
                StringBuffer hexValue = new StringBuffer();
                for (int i = 0; i < bytes.length; i++) {
                    // The mask maps each byte to 0..255, and values below 16 get a leading zero so
                    // every byte gives two characters; 0x0a becomes "0a", and the result is always
                    // 32 characters.
                    int val = (bytes[i]) & 0xff;
                    if (val < 16) {
                        hexValue.append("0");
                    }
                    hexValue.append(Integer.toHexString(val));
                }
                encodeStr = hexValue.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return encodeStr;
    }

    /**
     * MD5加密字符串
     */
    public static String getMD5(String str) {
        if (str == null) return null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            try {
                md.update(str.getBytes("utf-8"));
            } catch (UnsupportedEncodingException e) {
                // The Java platform must support UTF-8, so this branch is not expected to run.
                throw new AssertionError(e);
            }
            // encodeHex yields lowercase hex, so for the same input this matches getMD5O.
            char[] c = Hex.encodeHex(md.digest());
            return new String(c);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 旧版签名：加入token、noncestr、timestamp后按键排序拼接，再取MD5
     */
    public static String getOldMD5(Map<String, String> params) {

        Map<String, String> fixedParams = new HashMap<>();
        fixedParams.put("token", DataCenter.getInstance().getOldGuaTianToken());
        fixedParams.put("noncestr", "gt");
        // The millisecond timestamp makes the signature differ from call to call.
        fixedParams.put("timestamp", System.currentTimeMillis() + "");//时间戳

        Map<String, Object> newParams = new HashMap<>();

        newParams.putAll(fixedParams);
        // Caller parameters go in last, so a caller key such as "token" replaces the fixed value.
        newParams.putAll(params);

        List<String> list = new ArrayList<>(newParams.keySet());
        // Keys sort by natural String order, which is case-sensitive, e.g.
        // a=1&b=2&noncestr=gt&timestamp=...&token=... A null value is written as "null".
        Collections.sort(list);
        StringBuilder strText = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (strText.length() > 0) {
                strText.append("&");
            }
            strText.append(list.get(i));
            strText.append("=");
            strText.append(newParams.get(list.get(i)));
        }
        // Returns null only if MD5 is unavailable.
        return MD5Util.getMD5(strText.toString());
    }


}
