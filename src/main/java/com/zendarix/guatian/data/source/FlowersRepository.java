/*
 * Singleton FlowersDataSource that passes every call unchanged to the remote source it was first
 * created with.
 */
package com.zendarix.guatian.data.source;

import android.support.annotation.NonNull;

import zenvavik.bean.post.ImageBody;

/**
 * 识别数据仓库，目前只有远程数据源
 */
public class FlowersRepository implements FlowersDataSource {
    private static FlowersRepository INSTANCE;
    private final FlowersDataSource mRemoteDataSource;

    private FlowersRepository(@NonNull FlowersDataSource remoteDataSource) {
        mRemoteDataSource = remoteDataSource;
    }

    /**
     * Only the first call's remoteDataSource is kept. Later calls return the existing instance and
     * ignore their argument, even when it is a different source.
     */
    public static synchronized FlowersRepository getInstance(@NonNull FlowersDataSource remoteDataSource) {
        if (INSTANCE == null) {
            INSTANCE = new FlowersRepository(remoteDataSource);
        }
        return INSTANCE;
    }

    @Override
    public void getFlowerInfo(@NonNull ImageBody body, LoadFlowersInfoCallback callback) {
        mRemoteDataSource.getFlowerInfo(body, callback);
    }

    @Override
    public void cancelLoading() {
        mRemoteDataSource.cancelLoading();
    }
}
