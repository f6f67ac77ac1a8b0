/*
 * Builds folders under a guatian folder at the root of external storage.
 */
package com.zendarix.guatian.utils;

import android.os.Environment;

import java.io.File;

public class StorageUtil {
    private static final String ROOT_DIR = "guatian";

    /**
     * 外部存储上的应用目录 guatian/name，不存在时创建
     */
    public static File getStorageDirectory(String name) {
        File dir = new File(new File(Environment.getExternalStorageDirectory(), ROOT_DIR), name);
        if (!dir.exists()) {
            // Missing parents are created too; the File is returned even if creation fails.
            dir.mkdirs();
        }
        return dir;
    }
}
