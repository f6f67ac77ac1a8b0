/*
 * Groups request constants, here just one enum listing the three notification kinds.
 */
package zenvavik.network;

/**
 * 请求相关常量
 */
public class RequestConstants {

    /** 消息通知的类型 */
    public enum TYPE_NOTIFICATION {
        COMMENT, LAUD, SYSTEM
    }
}
