/*
 * Reads transaction records from a contactless card over IsoDep and lists them as HTML, with a
 * looping card animation as a tap prompt. onCreate binds the views, builds a PendingIntent that
 * relaunches this activity as SINGLE_TOP, and passes its own launch intent to onNewIntent.
 * onResume enables foreground dispatch with that PendingIntent so later card taps arrive in
 * onNewIntent, and onPause disables it. onNewIntent connects to the tag and calls readRecords,
 * which selects the wallet application and then sends ten read commands, turning each reply into a
 * line of tvInfo.
 */
package com.le.xuanyuantong.ui.Main;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.util.DateTool;
import com.le.xuanyuantong.util.NFCUtil;
import com.orhanobut.logger.Logger;

import java.io.IOException;

public class NFCRecordsActivity extends BaseActivity {
    ImageView ivCardImage;
    ImageView ivSuccessImg;
    TextView tvTitle;
    TextView tvInfo;
    Button btnRecharge;
    TextView tvTips;
    TextView tvShuoMing;
    protected Context context;
    private NfcAdapter nfcAdapter;
    private PendingIntent pendingIntent;
    private RotateAnimation rotate_right, rotate_left;
    private Parcelable parcelable = null;
    private IsoDep isoDep;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc_recharge);
        ButterKnife.bind(this);
        context = this;
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // SINGLE_TOP makes the tag intents from foreground dispatch reach onNewIntent on this
        // instance instead of stacking a new copy of the activity.
        pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, this.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        initView();
        // The launch intent is handled too, so a card that started this screen is read at once; an
        // intent without a tag extra only gets logged.
        onNewIntent(this.getIntent());

    }

    private void initView() {
        tvTitle.setText("交易记录");
        // The layout is named for recharging, so this screen hides its recharge button, tips and
        // explanation text.
        btnRecharge.setVisibility(View.GONE);
        tvTips.setVisibility(View.GONE);
        tvShuoMing.setVisibility(View.GONE);
        // Turns the card image from 0 to 70 degrees about its bottom-right corner (pivot 1f,1f
        // relative to itself) over 1500 ms; fillAfter keeps the end pose until the next animation
        // starts.
        rotate_right = new RotateAnimation(0.0f, 70.0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 1f);
        rotate_right.setDuration(1500);  //动画持续时间
        rotate_right.setInterpolator(new AccelerateDecelerateInterpolator());
        rotate_right.setFillAfter(true);

        rotate_left = new RotateAnimation(70.0f, 0.0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 1f);
        rotate_left.setDuration(1500);  //动画持续时间
        rotate_left.setInterpolator(new AccelerateDecelerateInterpolator());
        rotate_left.setFillAfter(true);

        ivCardImage.startAnimation(rotate_right);
        initAnimation();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }

    /**
     * The two listeners form an endless back-and-forth loop. When rotate_right ends, it starts
     * rotate_left and hides the success image. When rotate_left ends, it restarts rotate_right and
     * shows the image again. After the first swing, the 500 ms start offsets add a pause before
     * each move.
     */
    private void initAnimation() {
        rotate_right.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivCardImage.startAnimation(rotate_left);
                ivSuccessImg.setVisibility(View.GONE);
                rotate_right.setStartOffset(500);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        rotate_left.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                rotate_left.setStartOffset(500);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivCardImage.startAnimation(rotate_right);
                ivSuccessImg.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 暂停
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Foreground dispatch has to be turned off before the activity leaves the foreground; a
        // device with no NFC adapter skips this step.
        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    /**
     * 开始
     */
    @Override
    protected void onResume() {
        super.onResume();
        // With NFC switched off, only a toast is shown and dispatch stays off, so taps go unread
        // until the user enables NFC and the screen resumes again.
        if (nfcAdapter != null && !nfcAdapter.isEnabled()) {
            showShortToast("请在系统设置中先启用NFC功能！");
            return;
        }
        if (nfcAdapter != null) {
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, NFCUtil.FILTERS, NFCUtil.TECHLISTS);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            Logger.e("NFCTAG", "没有intent");
            return;
        }
        parcelable = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (parcelable == null) {
            Logger.e("NFCTAG", "没有parcelable");
            return;
        }

        // 卡片tag
        Tag tag = (Tag) parcelable;

        // 获得IsoDep对象
        isoDep = IsoDep.get(tag);

        // IsoDep.get returns null for tags without ISO-DEP support, which leads to the failure
        // toast below; a failed connect is only logged, and readRecords tries connecting again.
        if (isoDep != null) {
            try {
                isoDep.connect();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (isoDep == null) {
            showShortToast("连接失败");
        } else {
            try {
                readRecords(isoDep);
                isoDep.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    isoDep.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends one select command, then the ten read commands in order, building recordsHtml from
     * each reply. Any exception, such as a reply too short for the substrings below, is swallowed
     * by the outer catch and leaves tvInfo blank.
     */
    private void readRecords(IsoDep isoDep) {
        try {
            tvInfo.setText("");//获取最近10次交易记录
            String[] cmds = {"00B201C417", "00B202C417", "00B203C417", "00B204C417", "00B205C417",
                    "00B206C417", "00B207C417", "00B208C417", "00B209C417", "00B20AC417"};

            String select_card = "00A4040008A000000632010105";//选择电子钱包应用
            if (!isoDep.isConnected()) {
                showShortToast("isoDep连接失败");
                try {
                    isoDep.connect();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            byte[] bytes = NFCUtil.HexStringToByteArray(select_card);
            byte[] result = NFCUtil.transceive(isoDep, bytes);
            Logger.e(String.format("选择电子钱包应用命令是 %s %n" + "选择电子钱包应用命令返回的数据是 %s", select_card, NFCUtil.bytesToHexString(result)));
            // A 6F00 reply to the select is treated as a failed read, so reading stops with a
            // toast; both letter cases are checked.
            if ("6F00".equals(NFCUtil.bytesToHexString(result)) || "6f00".equals(NFCUtil.bytesToHexString(result))) {
                showShortToast("读卡失败");
                return;
            }
            String recordsHtml = "<b>交易记录:</b>";
            for (int i = 0; i < cmds.length; i++) {
                bytes = NFCUtil.HexStringToByteArray(cmds[i]);
                result = NFCUtil.transceive(isoDep, bytes);
                Logger.e(String.format("读取第" + i + "交易记录命令是 %s %n" + "命令返回的数据是 %s", "805C000204", NFCUtil.bytesToHexString(result)));
                if ("6F00".equals(NFCUtil.bytesToHexString(result)) || "6f00".equals(NFCUtil.bytesToHexString(result))) {
                    showShortToast("读卡失败");
                    return;
                }
                if (result == null || result.length <= 0) {
                    showShortToast("请将卡片放在NFC感应区");
                    return;
                }
                // Fields are cut from the reply's hex text at two characters per byte: bytes 5 to
                // 8 hold the amount, byte 9 the type, bytes 10 to 15 the record number, and bytes
                // 16 to 22 the date and time. A reply shorter than 23 bytes throws here.
                String money = NFCUtil.bytesToHexString(result).substring(10, 18);
                String type = NFCUtil.bytesToHexString(result).substring(18, 20);
                String no = NFCUtil.bytesToHexString(result).substring(20, 32);
                String dates = NFCUtil.bytesToHexString(result).substring(32, 46);
                // Type 02 and any type not listed keep the plus sign; only 09 and 06 take a minus.
                String flag = "+";
                if (type.equals("02")) {//存款
                    flag = "+";
                } else if (type.equals("09") || type.equals("06")) {//消费 取款
                    flag = "-";
                }
                // The hex amount is parsed as a long, so 000003E8 gives 1000, then reparsed as an
                // int for changeF2Y, so amounts above 7FFFFFFF throw. Records whose formatted
                // amount is 0.00 are left out of the list.
                if (!NFCUtil.changeF2Y(Integer.parseInt(Long.parseLong(money, 16) + "")).equals("0.00")) {
                    recordsHtml = recordsHtml + "<br/>[" + no + "]   " + DateTool.getStringDate(dates, "yyyy.MM.dd HH:mm") + "   " + flag + NFCUtil.changeF2Y(Integer.parseInt(Long.parseLong(money, 16) + "")) + "元";
                }
            }
            // If every record was skipped, only the header remains, and a none-found line is shown
            // instead.
            if (!recordsHtml.equals("<b>交易记录:</b>")) {
                tvInfo.setText(Html.fromHtml(recordsHtml));
            } else {
                tvInfo.setText(Html.fromHtml("<b>交易记录:</b> 暂无"));
            }
        } catch (Exception e) {
        }
    }
}
