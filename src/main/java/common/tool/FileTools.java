/*
 * Copies one file byte for byte through an 8 KB buffer, creating the destination's parent folders
 * first, and reports success or failure as a boolean instead of throwing.
 */
package common.tool;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileTools {

    /**
     * 复制文件，目标目录不存在时创建
     *
     * @return 复制成功返回true
     */
    public static boolean copyFile(String srcPath, String destPath) {
        File src = new File(srcPath);
        // A missing path or a directory fails here, before anything at the destination is touched.
        if (!src.isFile()) {
            return false;
        }
        File dest = new File(destPath);
        File dir = dest.getParentFile();
        // dir is null for a bare file name, which FileOutputStream resolves against the working
        // directory.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            // FileOutputStream truncates an existing destination, so its old content is replaced.
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            close(in);
            close(out);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
