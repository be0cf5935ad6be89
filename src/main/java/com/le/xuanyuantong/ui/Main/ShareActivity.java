/*
 * Shows the user's referral code, a QR code for a share link that carries it, and how many
 * registrations it has produced. initView reads the stored user and pads the customer id to six
 * digits. It then builds the link from Constant.share_url, draws the QR code and finally asks the
 * server for the count.
 */
package com.le.xuanyuantong.ui.Main;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.application.Constant;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.base.BaseEntity;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.util.CodeCreator;
import com.le.xuanyuantong.util.StoreMember;
import com.le.xuanyuantong.view.ShareDialog;

import java.text.DecimalFormat;

public class ShareActivity extends BaseActivity {

    TextView tvTitle;
    TextView tvShareCode;
    ImageView ivQrCode;
    TextView tvNum;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);
        tvTitle.setText("分享推广");
        initView();
    }

    private void initView() {
        user = StoreMember.getInstance().getMember(context);
        String customId = user.getCUSTOMERID();
        // Pads to at least six digits: id "42" becomes "000042", and longer ids are kept whole.
        String code = String.format("%06d", Integer.parseInt(customId));
        tvShareCode.setText("您的推广码是：" + code);

        String url = Constant.share_url + "?code=" + code;
        try {
            // A failure to draw the QR code is only logged, leaving the image empty while the rest
            // of the screen still loads.
            Bitmap bitmap = CodeCreator.createQRCode(url, 0, this, 0);
            ivQrCode.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getRegistNum();
    }

    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.share_app:
                ShareDialog shareDialog = new ShareDialog(context);
                shareDialog.show();
                break;
        }
    }

    private void getRegistNum() {
        Retrofit.getApi().getRegisterNum(user.getCELLPHONENUMBER()).enqueue(new ApiCallBack<BaseEntity>() {
            @Override
            public String onResult(boolean isSuccess, BaseEntity baseEntity, String error) {
                if (isSuccess) {
                    // The count arrives as a Double. DecimalFormat("0") rounds it to a whole
                    // number with half-even rounding before it is parsed back to int: 12.0 gives
                    // 12 and 2.5 gives 2.
                    double size = (Double) baseEntity.getData();
                    DecimalFormat df = new DecimalFormat("0");
                    int resultNum = Integer.parseInt(df.format(size));
                    tvNum.setText("已推广注册人次：" + resultNum + "人");
                } else {
                    showShortToast(error);
                }
                return null;
            }
        });
    }
}
