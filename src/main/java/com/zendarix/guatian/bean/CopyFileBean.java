/*
 * Mutable holder pairing a local image path with the file name and token recorded for it. All
 * three fields stay null until their setters are called.
 */
package com.zendarix.guatian.bean;

/**
 * 待复制的大图：本地路径及上传后的文件名与标记。
 */
public class CopyFileBean {

    private String srcPath;
    private String fileName;
    private String fileToken;

    public String getSrcPath() {
        return srcPath;
    }

    public void setSrcPath(String srcPath) {
        this.srcPath = srcPath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileToken() {
        return fileToken;
    }

    public void setFileToken(String fileToken) {
        this.fileToken = fileToken;
    }
}
