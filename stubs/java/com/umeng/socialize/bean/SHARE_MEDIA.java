// Stand-in for Umeng share's platform list (com.umeng.socialize.bean.SHARE_MEDIA): the share
// targets the app offers.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE
}
