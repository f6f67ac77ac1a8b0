// Stand-in for the WeChat SDK (com.tencent.mm.sdk), which no registry serves: only what the app calls. Sign-in is not rebuilt.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);
}
