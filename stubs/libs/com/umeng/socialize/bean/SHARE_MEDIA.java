// Stand-in for UMeng Share 6.x (com.umeng.socialize.bean), not served by Maven Central: the share targets the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ
}
