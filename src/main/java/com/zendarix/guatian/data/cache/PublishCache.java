/*
 * In-process draft store keyed by TYPE, with QUESTION as the only key. Values are stored as plain
 * Objects, so callers cast what getCache returns, such as a QuestionData. The three access methods
 * are static synchronized and share the class lock.
 */
package com.zendarix.guatian.data.cache;

import com.zendarix.guatian.manager.upload.UploadBean;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Map;

/**
 * 发布草稿（进程内）
 */
public class PublishCache {
    public enum TYPE {
        QUESTION//提问
    }

    /**
     * 提问草稿：文字和图片
     */
    public static class QuestionData {
        public String text;
        public ArrayList<UploadBean> uploadBeans;

        public QuestionData(String text, ArrayList<UploadBean> uploadBeans) {
            this.text = text;
            this.uploadBeans = uploadBeans;
        }
    }

    /**
     * Holds at most one draft per TYPE. putCache replaces the old draft, and getCache returns null
     * when nothing was stored.
     */
    private static final Map<TYPE, Object> sCache = new EnumMap<>(TYPE.class);

    public static synchronized void putCache(TYPE type, Object data) {
        sCache.put(type, data);
    }

    public static synchronized Object getCache(TYPE type) {
        return sCache.get(type);
    }

    public static synchronized void clearCache(TYPE type) {
        sCache.remove(type);
    }
}
