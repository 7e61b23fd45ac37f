// Stand-in for WeChat SDK (com.tencent.mm.sdk), not served by Maven Central: base of the requests sent to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
