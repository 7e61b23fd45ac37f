// Stand-in for WeChat SDK (com.tencent.mm.sdk), not served by Maven Central: the WeChat API handle.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);
}
