/*
 * Bottom-styled sheet with four share targets. Tapping one builds a ShareAction for the matching
 * SHARE_MEDIA platform with the same text, title and app icon, plus a link that carries part of
 * the stored member's phone number, then starts the share and dismisses. The member is loaded in
 * onCreate, so every click depends on it being present. The context given to the constructor is
 * cast to Activity for every share.
 */
package com.le.xuanyuantong.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.application.Constant;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.util.StoreMember;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private User user;

    public ShareDialog(Context context) {
        this(context, R.style.MyDialogStyleBottom);
    }

    public ShareDialog(Context context, int theme) {
        super(context, theme);
        // The constructor's context is the one cast to Activity in onClick, so it must be an
        // Activity or every share throws ClassCastException.
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        LinearLayout ll_wxfriends=(LinearLayout)findViewById(R.id.ll_wxfriends);
        LinearLayout ll_qqfriends=(LinearLayout)findViewById(R.id.ll_qqfriends);
        LinearLayout ll_wxcircle=(LinearLayout)findViewById(R.id.ll_wxcircle);
        LinearLayout ll_qqcircle=(LinearLayout)findViewById(R.id.ll_qqcircle);
        ll_wxfriends.setOnClickListener(this);
        ll_qqfriends.setOnClickListener(this);
        ll_wxcircle.setOnClickListener(this);
        ll_qqcircle.setOnClickListener(this);
        setCanceledOnTouchOutside(true);
        // Read once when the dialog is created; a null member makes every click throw when it
        // reads the phone number.
        user=StoreMember.getInstance().getMember(context);
    }

    /**
     * Only successful results are logged, with the platform name; errors and cancellations are
     * ignored.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_wxcircle:
                // The link's code is characters 3 to 10 of the phone number: for an 11-digit
                // number 10012345678 it is 12345678, and a number shorter than 11 characters makes
                // substring throw.
                new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener)
                        .withText(Constant.share_text)
                        .withTargetUrl(Constant.share_url + "?code=" + user.getCELLPHONENUMBER().substring(3, 11))
                        .withTitle("泗阳出行")
                        .withMedia(new UMImage(context, R.drawable.app_icon))
                        .share();
                dismiss();
                break;
            case R.id.ll_wxfriends:
                // Uses the same text, title, link and icon as the other three cases and differs
                // only in the platform constant, so any edit to the payload must be repeated in
                // all four.
                new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(umShareListener)
                        .withText(Constant.share_text)
                        .withTitle("泗阳出行")
                        .withTargetUrl(Constant.share_url + "?code=" + user.getCELLPHONENUMBER().substring(3, 11))
                        .withMedia(new UMImage(context, R.drawable.app_icon))
                        .share();
                dismiss();
                break;
            case R.id.ll_qqcircle:
                new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.QZONE)
                        .setCallback(umShareListener)
                        .withText(Constant.share_text)
                        .withTargetUrl(Constant.share_url + "?code=" + user.getCELLPHONENUMBER().substring(3, 11))
                        .withTitle("泗阳出行")
                        .withMedia(new UMImage(context, R.drawable.app_icon))
                        .share();
                dismiss();
                break;
            case R.id.ll_qqfriends:
                new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(umShareListener)
                        .withText(Constant.share_text)
                        .withTitle("泗阳出行")
                        .withTargetUrl(Constant.share_url + "?code=" + user.getCELLPHONENUMBER().substring(3, 11))
                        .withMedia(new UMImage(context, R.drawable.app_icon))
                        .share();
                dismiss();
                break;
        }
    }
}
