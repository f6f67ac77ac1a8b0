/*
 * Process-wide singleton map for passing objects between screens by string key. save and retrieve
 * are synchronized on the single instance. Saving under a key that already exists replaces the
 * previous value.
 */
package com.zendarix.guatian.data;

import java.util.HashMap;
import java.util.Map;

/**
 * 在界面之间传递不便放进Intent的数据（如Bitmap），按键保存、读取
 */
public class DataHolder {
    private static final DataHolder INSTANCE = new DataHolder();
    private final Map<String, Object> mData = new HashMap<>();

    public static DataHolder getInstance() {
        return INSTANCE;
    }

    public synchronized void save(String key, Object value) {
        mData.put(key, value);
    }

    /**
     * @return 保存的值，没有时为null
     */
    public synchronized Object retrieve(String key) {
        return mData.get(key);
    }
}
