/*
 * Extracts zip archives into a directory. unzip reads entries through ZipFile and drops each
 * entry's first path segment, while UnZipFolder streams entries through ZipInputStream and keeps
 * their names as they are. Both pass every output path through resolveEntry, which refuses any
 * entry whose canonical path lies outside the output directory. Both report failures as an
 * IOException whose message wraps the original error.
 */
package com.zendarix.guatian.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class ZipUtil {

    /**
     * Canonicalizes the output directory and the joined entry path, which resolves "..", and
     * requires the entry to equal the directory or sit below it. Example: with output "/data/out",
     * entry "../x" becomes "/data/x" and is rejected, while "a/b" becomes "/data/out/a/b" and is
     * returned.
     */
    private static File resolveEntry(String outPathString, String name) throws IOException {
        String basePath = new File(outPathString + File.separator).getCanonicalPath();
        File file = new File(outPathString + File.separator + name);
        String filePath = file.getCanonicalPath();
        // The trailing separator keeps a sibling such as "/data/outer" from passing the prefix
        // test for "/data/out".
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!filePath.equals(basePath) && !filePath.startsWith(prefix)) {
            throw new IOException("条目路径超出输出目录：" + name);
        }
        return file;
    }

    /**
     * 解压zip文件到输出目录，条目名会去掉第一级目录
     * <p>
     * 失败时抛出IOException
     *
     * @param zipFileString zip文件完整路径
     * @param outPathString 输出目录
     * @throws IOException
     */
    public static void unzip(String zipFileString, String outPathString)
            throws IOException {
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(zipFileString);
            Enumeration<?> entryEnum = zipFile.entries();
            // The output directory is created before any entry is written, so a missing directory
            // is not an error.
            new File(outPathString).mkdirs();
            ZipEntry zipEntry;
            String szName;

            while (entryEnum.hasMoreElements()) {
                zipEntry = (ZipEntry) entryEnum.nextElement();

                szName = zipEntry.getName();
                // Strips everything up to and including the first slash. "pkg/a/b.txt" becomes
                // "a/b.txt", the top-level directory entry "pkg/" becomes empty and is skipped,
                // and a name with no slash is kept whole.
                int i = szName.indexOf("/");
                if (i != -1) {
                    szName = szName.substring(i + 1, szName.length());
                }

                InputStream in = null;
                FileOutputStream out = null;
                try {
                    if (zipEntry.isDirectory()) {
                        if (szName != null && !szName.isEmpty()) {
                            // Removes the trailing slash of a directory entry; for example, "a/b/"
                            // becomes "a/b".
                            szName = szName.substring(0, szName.length() - 1);
                            File folder = resolveEntry(outPathString, szName);
                            folder.mkdirs();
                        }

                    } else {
                        File file = resolveEntry(outPathString, szName);
                        // Parent directories are created for both backslash and forward-slash
                        // separators, so a file entry can come before the directory entry that
                        // would create its folder.
                        int separatorIndex = szName.lastIndexOf("\\");
                        if (separatorIndex != -1)
                            resolveEntry(outPathString, szName.substring(0, separatorIndex)).mkdirs();
                        separatorIndex = szName.lastIndexOf("/");
                        if (separatorIndex != -1)
                            resolveEntry(outPathString, szName.substring(0, separatorIndex)).mkdirs();
                        // 获取zip文件中的当前条目的输入流
                        in = zipFile.getInputStream(zipEntry);
                        // 实例化文件输出流
                        out = new FileOutputStream(file);
                        int len;
                        byte[] buffer = new byte[1024];
                        // 开始循环遍历
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);// 将字节写入到当前文件
                        }
                        out.flush();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // Any failure in one entry, including a rejected path, aborts the whole
                    // extraction. The outer catch wraps the exception once more, and files already
                    // written stay on disk.
                    throw new IOException("解压失败：" + e.toString());
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw new IOException("解压失败：" + e.toString());
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 解压zip文件
     *
     * @param zipFileString  zip文件完整路径
     * @param outPathString  输出目录
     * @throws IOException
     */
    public static void UnZipFolder(String zipFileString, String outPathString)
            throws IOException {
        ZipInputStream inZip = null;
        FileOutputStream out = null;
        try {
            // Entries arrive in stream order, and their names keep the first path segment that
            // unzip strips.
            inZip = new ZipInputStream(new FileInputStream(zipFileString));
            ZipEntry zipEntry;
            String szName = "";

            while ((zipEntry = inZip.getNextEntry()) != null) {
                szName = zipEntry.getName();

                if (zipEntry.isDirectory()) {
                    // 获取部件的文件夹名
                    szName = szName.substring(0, szName.length() - 1);
                    File folder = resolveEntry(outPathString, szName);
                    boolean b = folder.mkdirs();
                    // mkdirs returns false when the folder already exists, so false here does not
                    // by itself mean failure.
                    LogUtils.i("ZipUtil", "======UnZipFolder===b==" + b);
                } else {
                    File file = resolveEntry(outPathString, szName);
                    // Parent directories are created first, so a file entry needs no earlier
                    // directory entry.
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                    // 获取文件的输出流

                    out = new FileOutputStream(file);
                    int len;
                    byte[] buffer = new byte[1024];
                    // 读取（字节）字节到缓冲区
                    while ((len = inZip.read(buffer)) != -1) {
                        // 从缓冲区（0）位置写入（字节）字节
                        out.write(buffer, 0, len);
                        out.flush();
                    }
                    // Each entry's stream is closed as soon as the entry is written. The finally
                    // block closes the last assigned stream again, which has no effect on an
                    // already closed FileOutputStream.
                    out.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Catching Exception turns runtime errors as well as I/O errors into an IOException
            // for the caller.
            throw new IOException("解压失败：" + e.toString());
        } finally {
            if (inZip != null) {
                try {
                    inZip.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
