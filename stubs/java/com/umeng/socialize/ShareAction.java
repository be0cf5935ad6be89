// Stand-in for Umeng share's ShareAction (com.umeng.socialize.ShareAction). The share targets
// (WeChat, QQ) are other programs this machine does not have, so nothing is shared: share() keeps
// what was to be shared and tells the listener the share was cancelled, or that it failed when no
// platform was chosen.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener listener;
    private String text;
    private String targetUrl;
    private String title;
    private UMImage media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public void share() {
        if (listener == null) {
            return;
        }
        if (platform == null) {
            listener.onError(null, new IllegalStateException("no share platform chosen"));
        } else {
            listener.onCancel(platform);
        }
    }
}
