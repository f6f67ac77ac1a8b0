/*
 * Response codes and a paging default used by the client; ERROR_CODE_OK has the same value 0 as
 * BusinessConstants.ERROR_CODE_OK.
 */
package zenvavik.network;

/**
 * 响应常量定义请放在这里（若与使用页面有关，请直接定义在Page中）
 */
public class ResposeConstants {
    public static final int ERROR = -1;// 未知错误
    /**
     * Six items per page fits the pageSize query parameters taken by the service interfaces.
     */
    public static final int DEFAULT_PAGE_SIZE = 6;// 每页默认加载条数
    public static final int ERROR_PASSWORD_USER = 1;// 用户或者密码错误
    public static final int ERROR_NO_PERMISSIONS = 3;//没有权限
    public static final int ERROR_CODE_TOKEN_INVALID = 2;//来自token过期，或非法
    public static final int ERROR_CODE_UPLOAD_FILE_NULL = 160018;// 上传文件失败，请重试(服务器无法接收文件上传)
    public static final int ERROR_CODE_UPLOAD_SERVER_NO_FILE = 160019;// 上传文件超出服务器所剩空间，请联系管理员

    public static final int ERROR_CODE_OK = 0;//正常
}
