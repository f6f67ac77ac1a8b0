/*
 * Resolves app-owned folders and files for crop images, shared web images and images waiting for
 * large upload, and creates each folder on first access through dir. getCopyFileBean combines
 * getLargeImageDir and copyFile to keep a copy of an uploaded original in internal storage.
 * deleteFile only removes files that lie under the cache directory. Both copyFile and deleteFile
 * report failure by returning false instead of throwing.
 */
package com.zendarix.guatian.utils;

import android.content.Context;
import android.os.Environment;

import com.zendarix.guatian.MainApplication;
import com.zendarix.guatian.bean.CopyFileBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import zenvavik.bean.UploadResult;

public class FileUtils {

    /**
     * 识别时裁剪图片的缓存目录
     */
    public static File getCloudCropDir() {
        return dir(MainApplication.getContext().getCacheDir(), "cloud_crop");
    }

    /**
     * 网页分享图片的保存位置，同一地址得到同一文件
     */
    public static File getShareSaveFile(Context context, String url) {
        File base = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when shared storage is not available, so the file falls
        // back to internal storage.
        if (base == null) base = context.getFilesDir();
        // String.valueOf turns a null url into the text "null", so all null urls resolve to one
        // shared file name.
        return new File(dir(base, "share"), "share_" + MD5Util.getMD5(String.valueOf(url)) + ".jpg");
    }

    /**
     * 把已上传图片的原图复制到待传大图目录（之后由LargeImageService上传），复制失败时仍指向原文件
     *
     * @param uploadResult url为本地原图路径，fileName、fileToken为上传结果
     */
    public static CopyFileBean getCopyFileBean(UploadResult uploadResult) {
        CopyFileBean bean = new CopyFileBean();
        bean.setFileName(uploadResult.getFileName());
        bean.setFileToken(uploadResult.getFileToken());
        String src = uploadResult.getUrl();
        // The original path is set first so the bean still points somewhere usable when src is
        // null or the copy fails.
        bean.setSrcPath(src);
        if (src != null) {
            // The millisecond prefix keeps copies of same-named originals apart, e.g. 123_a.jpg
            // and 124_a.jpg.
            File copy = new File(getLargeImageDir(), System.currentTimeMillis() + "_" + new File(src).getName());
            if (copyFile(new File(src), copy)) {
                bean.setSrcPath(copy.getPath());
            }
        }
        return bean;
    }

    /**
     * 待上传大图目录
     */
    public static File getLargeImageDir() {
        return dir(MainApplication.getContext().getFilesDir(), "large_image");
    }

    /**
     * 删除应用缓存目录下的临时文件；其他位置的文件（如相册原图）不删除
     */
    public static boolean deleteFile(String path) {
        if (path == null) return false;
        File file = new File(path);
        try {
            String cache = MainApplication.getContext().getCacheDir().getCanonicalPath();
            // Canonical paths resolve ".." segments and links before comparing. The trailing
            // separator rejects a sibling such as cache2/x and refuses the cache directory itself.
            if (!file.getCanonicalPath().startsWith(cache + File.separator)) return false;
        } catch (IOException e) {
            return false;
        }
        // Also returns false when the file does not exist.
        return file.delete();
    }

    public static boolean copyFile(File src, File dest) {
        if (!src.isFile()) return false;
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return true;
        } catch (IOException e) {
            // Removes a partly written destination so no truncated copy is left behind.
            dest.delete();
            return false;
        }
    }

    private static File dir(File parent, String name) {
        File dir = new File(parent, name);
        // Missing parents are created too; the File is returned whether or not creation succeeded.
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }
}
