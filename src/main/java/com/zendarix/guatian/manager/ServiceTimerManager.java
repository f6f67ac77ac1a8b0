/*
 * Holds process-wide timestamps of the last successful fetch for each kind of data; setting one
 * back to 0 marks that data for a refetch. The fields are plain public statics with no locking.
 */
package com.zendarix.guatian.manager;

/**
 * 记录各类数据最近一次从服务器成功获取的时间，0表示需要重新获取
 */
public class ServiceTimerManager {
    public static long sPersonalInfoTime = 0;//个人信息
    public static long sCollectionTime = 0;//收藏列表
    public static long sQuestionAnswerTime = 0;//问答列表

    public static void clearPersonalInfoTime() {
        sPersonalInfoTime = 0;
    }

    public static void clearCollectionTime() {
        sCollectionTime = 0;
    }
}
