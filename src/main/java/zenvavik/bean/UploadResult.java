/*
 * Result of a file upload: the stored name, a unique token and the access url, each with a setter.
 */
package zenvavik.bean;

/**
 * 上传结果：服务器文件名、文件唯一性标记与访问地址。
 */
public class UploadResult {

    private String fileName;
    /**
     * The token is kept separately from the url, so callers can refer to the file without its
     * address.
     */
    private String fileToken;
    private String url;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
