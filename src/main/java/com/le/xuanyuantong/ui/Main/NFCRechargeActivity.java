/*
 * Each tap arrives in onNewIntent, which connects the tag's IsoDep and then either reads the card
 * or loads it, depending on waitLoad. readCard sends three APDUs through send, parses the balance
 * and asks the server to check the card; the answer fills cardInfo, and showCard offers
 * recharging. onActivityResult keeps the paid order and sets waitLoad, and startLoad then starts
 * recharge. Each recharge callback runs the server's APDUs in runApdus and calls recharge again,
 * until loadDone or loadFailed ends the chain. isoDep, cardInfo, the order values and the loading
 * flag are shared across these callbacks.
 */
package com.le.xuanyuantong.ui.Main;

import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.base.BaseNfcEntity;
import com.le.xuanyuantong.bean.NFCRechargeBean;
import com.le.xuanyuantong.bean.NFCRechargeCallBackApduBean;
import com.le.xuanyuantong.bean.NFCRechargeCallBackBean;
import com.le.xuanyuantong.bean.NFCRechargeOutApduListBean;
import com.le.xuanyuantong.bean.NfcSignbean;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.net.NfcApiCallBack;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.ui.Payment.RechargeActivity;
import com.le.xuanyuantong.util.NFCUtil;
import com.le.xuanyuantong.util.StoreMember;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * NFC top-up of a transit card, in two taps:
 * 1. Reading: the wallet application is selected, its public file (SFI 15) and balance are read,
 *    and certValidate checks the card (APPSID/CITYNO/public file) and answers its number, type,
 *    limits and promotion. The recharge button then opens RechargeActivity (from 2), which takes
 *    the money and returns isSuccess 0 with payMoney, SERNO and ORDERNO.
 * 2. Loading (圈存): the paid amount is written to the card. "recharge" is called in steps: each
 *    answer brings the APDUs for the card (OUTAPDU, then LASTAPDU), and the card's answers go back
 *    in the next call under INAPDU with the answer's STEP, until STEP comes back "0" with the
 *    balance before (QMONEY) and after (HMONEY), in fen.
 * Uses the layout shared with NFCRecordsActivity.
 */
public class NFCRechargeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * APPSID and CITYNO are the first two arguments of the sign call; the public file data is the
     * third.
     */
    private static final String APPSID = "XYT0001";
    private static final String CITYNO = "4500";
    /**
     * readCard sends these three in order, and each one only after the one before it answered with
     * SW_OK.
     */
    private static final String SELECT_WALLET = "00A4040008A000000632010105";
    private static final String READ_PUBLIC_FILE = "00B0950000";
    private static final String GET_BALANCE = "805C000204";
    /**
     * Matched against the last four hex characters of an answer, ignoring case; runApdus also uses
     * it when a step gives no RETSW.
     */
    private static final String SW_OK = "9000";
    /**
     * onActivityResult ignores results under any other request code.
     */
    private static final int REQUEST_RECHARGE = 1001;

    private ImageView ivSuccessImg;
    private TextView tvInfo;
    private Button btnRecharge;
    private TextView tvTips;

    private NfcAdapter nfcAdapter;
    private PendingIntent pendingIntent;
    /**
     * Connection to the most recently tapped card, replaced on each tap; send uses it, and
     * onActivityResult checks whether it is still connected.
     */
    private IsoDep isoDep;
    private User user;

    /**
     * Set only from a successful sign answer; the recharge button and every load step read its
     * card number.
     */
    private NfcSignbean cardInfo;
    /**
     * Card balance in yuan, as NFCUtil.changeF2Y formats it; set from the balance read and
     * replaced by HMONEY after a load.
     */
    private String cardMoney = "0";
    /**
     * Set when RechargeActivity has taken the money; the next tap loads it onto the card.
     */
    private boolean waitLoad = false;
    /**
     * True from startLoad until loadDone or loadFailed; while it is true, onNewIntent ignores new
     * tags, so a second tap cannot start a parallel step chain.
     */
    private boolean loading = false;
    /**
     * payMoney, serNo and orderNo come from RechargeActivity's result and go with every load step
     * and retry; serNo may later be replaced by the server's SERNO.
     */
    private String payMoney;
    private String serNo;
    private String orderNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc_recharge);
        ((TextView) findViewById(R.id.tv_title)).setText("NFC充值");
        ivSuccessImg = (ImageView) findViewById(R.id.success_img);
        tvInfo = (TextView) findViewById(R.id.content_info);
        btnRecharge = (Button) findViewById(R.id.btn_recharge);
        tvTips = (TextView) findViewById(R.id.text_tips);
        ((TextView) findViewById(R.id.nfc_shuoming)).setText("充值说明：读卡后选择金额付款，付款成功后再次将卡片贴在感应区完成圈存，圈存过程中请勿移开卡片。");
        findViewById(R.id.tv_back).setOnClickListener(this);
        btnRecharge.setOnClickListener(this);
        btnRecharge.setVisibility(View.GONE);
        ivSuccessImg.setVisibility(View.GONE);
        tvTips.setText("请将公交卡贴在手机背面NFC感应区");
        user = StoreMember.getInstance().getMember(this);
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // FLAG_ACTIVITY_SINGLE_TOP makes foreground dispatch deliver tags to onNewIntent of this
        // running instance instead of starting a new one.
        pendingIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        // A tag that started the screen is read at once.
        onNewIntent(getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With NFC switched off, dispatch is not enabled; a device with no adapter skips both
        // branches.
        if (nfcAdapter != null && !nfcAdapter.isEnabled()) {
            showShortToast("请在系统设置中先启用NFC功能！");
            return;
        }
        if (nfcAdapter != null) {
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, NFCUtil.FILTERS, NFCUtil.TECHLISTS);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Foreground dispatch may only be active while the activity is resumed, so it is turned
        // off here.
        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }
        Parcelable parcelable = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        // An intent without a tag, such as a plain launch, stops here, as does any tap during a
        // load.
        if (parcelable == null || loading) {
            return;
        }
        isoDep = IsoDep.get((Tag) parcelable);
        if (isoDep == null) {
            showShortToast("连接失败");
            return;
        }
        try {
            isoDep.connect();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Once a payment has succeeded, every tap goes to the load until it completes.
        if (waitLoad) {
            startLoad();
        } else {
            readCard();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.btn_recharge:
                if (cardInfo == null) {
                    return;
                }
                // The limits come from cardInfo's MINAMT and UPLIMITED, and the result returns to
                // onActivityResult under REQUEST_RECHARGE.
                Intent intent = new Intent(context, RechargeActivity.class);
                intent.putExtra("from", 2);
                intent.putExtra("cardNo", cardInfo.getOIDNO());
                intent.putExtra("minamt", cardInfo.getMINAMT());
                intent.putExtra("maxamt", cardInfo.getUPLIMITED());
                intent.putExtra("cardMoney", cardMoney);
                intent.putExtra("activeBean", cardInfo.getActivityData());
                startActivityForResult(intent, REQUEST_RECHARGE);
                break;
            default:
                break;
        }
    }

    /**
     * Sends one APDU and gives the answer as hex, the last four characters being the status word.
     */
    private String send(String apdu) {
        return NFCUtil.bytesToHexString(NFCUtil.transceive(isoDep, NFCUtil.HexStringToByteArray(apdu)));
    }

    private static boolean isOk(String answer) {
        // Accepts null, so a step that was skipped fails the next check; toUpperCase makes "9000"
        // match in either case.
        return answer != null && answer.toUpperCase().endsWith(SW_OK);
    }

    private static String data(String answer) {
        // Strips the status word: "00000064" followed by "9000" gives "00000064"; an answer under
        // four characters gives "".
        return answer.length() >= 4 ? answer.substring(0, answer.length() - 4) : "";
    }

    private void readCard() {
        // A failed step leaves null in the following variables, so the single check on balance
        // covers all three APDUs.
        String select = send(SELECT_WALLET);
        String publicFile = isOk(select) ? send(READ_PUBLIC_FILE) : null;
        String balance = isOk(publicFile) ? send(GET_BALANCE) : null;
        // The balance needs at least eight hex characters, that is four bytes.
        if (!isOk(balance) || data(balance).length() < 8) {
            showShortToast("读卡失败，请重新贴卡");
            return;
        }
        // The first eight hex characters are parsed as a long and cast to int, giving fen. For
        // example, "000003E8" gives 1000 fen, which changeF2Y turns into the yuan text.
        cardMoney = NFCUtil.changeF2Y((int) Long.parseLong(data(balance).substring(0, 8), 16));
        showLodingDialog("读卡中,请稍候...");
        // Only the public file's data, without its status word, is sent; the loading dialog is
        // closed in the callback whatever the outcome.
        Retrofit.getApi().sign(APPSID, CITYNO, data(publicFile)).enqueue(new NfcApiCallBack<BaseNfcEntity<NfcSignbean>>() {
            @Override
            public void onResult(boolean isSuccess, BaseNfcEntity<NfcSignbean> entity, String msg) {
                closeLodingDialog();
                // The server's message is shown when it gives one, otherwise a default text.
                if (!isSuccess || entity == null || entity.getOUTPUT() == null) {
                    showShortToast(TextUtils.isEmpty(msg) ? "读卡失败" : msg);
                    return;
                }
                cardInfo = entity.getOUTPUT();
                showCard();
            }
        });
    }

    private void showCard() {
        // The text is built as HTML for Html.fromHtml. A null TYPENAME shows as empty, and the
        // expiry line appears only when CVDATE is not empty.
        String info = "<b>卡号：</b>" + cardInfo.getOIDNO()
                + "<br/><b>卡类型：</b>" + (cardInfo.getTYPENAME() == null ? "" : cardInfo.getTYPENAME())
                + "<br/><b>卡内余额：</b>" + cardMoney + "元";
        if (!TextUtils.isEmpty(cardInfo.getCVDATE())) {
            info += "<br/><b>有效期至：</b>" + cardInfo.getCVDATE();
        }
        tvInfo.setText(Html.fromHtml(info));
        ivSuccessImg.setVisibility(View.GONE);
        // Only the exact string "1" shows the button; any other value, null included, hides it.
        if ("1".equals(cardInfo.getRECHARGEABLE())) {
            btnRecharge.setVisibility(View.VISIBLE);
            tvTips.setText("读卡成功，请选择充值");
        } else {
            btnRecharge.setVisibility(View.GONE);
            tvTips.setText("该卡暂不支持充值");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_RECHARGE || resultCode != RESULT_OK || data == null) {
            return;
        }
        // A missing isSuccess extra defaults to 1 and so counts as a failed payment.
        if (data.getIntExtra("isSuccess", 1) != 0) {
            showShortToast("充值失败");
            return;
        }
        // These three values are kept for every load step and for any retry after a failure.
        payMoney = data.getStringExtra("payMoney");
        serNo = data.getStringExtra("SERNO");
        orderNo = data.getStringExtra("ORDERNO");
        waitLoad = true;
        // The button is hidden so a second payment cannot start while this one waits to be loaded.
        btnRecharge.setVisibility(View.GONE);
        tvTips.setText("扣款成功，请将公交卡贴在NFC感应区完成圈存");
        // When the card is still on the reader the load starts without a new tap.
        if (isoDep != null && isoDep.isConnected()) {
            startLoad();
        }
    }

    private void startLoad() {
        // Set before the first request, so taps during the chain are ignored.
        loading = true;
        showLodingDialog("圈存中,请勿移开卡片...");
        // Step "1" with no card answers starts the chain.
        recharge("1", null);
    }

    /**
     * One step of the load: the order and the card's answers so far go to the server.
     */
    private void recharge(String step, NFCRechargeCallBackBean inApdu) {
        // LinkedHashMap keeps the keys in insertion order in the JSON that Gson writes.
        Map<String, Object> param = new LinkedHashMap<>();
        param.put("STEP", step);
        param.put("CARDNO", cardInfo.getOIDNO());
        param.put("MOBILE", user.getCELLPHONENUMBER());
        param.put("ORDERNO", orderNo);
        param.put("SERNO", serNo);
        param.put("WMONEY", payMoney);
        if (inApdu != null) {
            param.put("INAPDU", inApdu);
        }
        Retrofit.getApi().nfc_recharge(new Gson().toJson(param)).enqueue(new NfcApiCallBack<BaseNfcEntity<NFCRechargeBean>>() {
            @Override
            public void onResult(boolean isSuccess, BaseNfcEntity<NFCRechargeBean> entity, String msg) {
                // Any failed step ends the chain through loadFailed; waitLoad stays true, so the
                // money can still be loaded later.
                if (!isSuccess || entity == null || entity.getOUTPUT() == null) {
                    loadFailed(TextUtils.isEmpty(msg) ? "圈存失败" : msg);
                    return;
                }
                NFCRechargeBean bean = entity.getOUTPUT();
                // The server may hand out a new SERNO, and later steps and retries send that one.
                if (!TextUtils.isEmpty(bean.getSERNO())) {
                    serNo = bean.getSERNO();
                }
                // Any STEP other than "0" makes the next call. For example, an answer with STEP
                // "2" and APDUs leads to recharge("2", the card's answers).
                if ("0".equals(bean.getSTEP())) {
                    loadDone(bean);
                    return;
                }
                NFCRechargeCallBackBean answers = runApdus(bean);
                // Null means runApdus has already called loadFailed, so the chain stops here.
                if (answers != null) {
                    recharge(bean.getSTEP(), answers);
                }
            }
        });
    }

    /**
     * Sends the step's APDUs to the card in order, stopping at the first answer whose status word
     * is not the expected one (RETSW, 9000 when none is given); null after a failure.
     */
    private NFCRechargeCallBackBean runApdus(NFCRechargeBean bean) {
        // The APDU list comes first, then LASTAPDU as one more item; that item has no RETSW, so it
        // is checked against 9000.
        List<NFCRechargeOutApduListBean> apdus = new ArrayList<>();
        // With no OUTAPDU the list stays empty, and the step sends back APDUSUM "0" with no
        // answers.
        if (bean.getOUTAPDU() != null && bean.getOUTAPDU().getAPDU() != null) {
            apdus.addAll(bean.getOUTAPDU().getAPDU());
        }
        if (bean.getOUTAPDU() != null && !TextUtils.isEmpty(bean.getOUTAPDU().getLASTAPDU())) {
            NFCRechargeOutApduListBean last = new NFCRechargeOutApduListBean();
            last.setAPDUDATA(bean.getOUTAPDU().getLASTAPDU());
            apdus.add(last);
        }
        List<NFCRechargeCallBackApduBean> answers = new ArrayList<>();
        for (NFCRechargeOutApduListBean item : apdus) {
            String answer = send(item.getAPDUDATA());
            // The status word is the last four characters; a shorter answer is used whole.
            String sw = answer.length() >= 4 ? answer.substring(answer.length() - 4) : answer;
            // For example, an empty RETSW means "9000" is expected; the comparison ignores case.
            String expected = TextUtils.isEmpty(item.getRETSW()) ? SW_OK : item.getRETSW();
            if (!expected.equalsIgnoreCase(sw)) {
                loadFailed("圈存失败，请重新贴卡");
                return null;
            }
            // Each answer records the command sent, its status word and its data without the
            // status word.
            NFCRechargeCallBackApduBean result = new NFCRechargeCallBackApduBean();
            result.setAPDUDATA(item.getAPDUDATA());
            result.setAPDUSW(sw);
            result.setRETDATA(data(answer));
            answers.add(result);
        }
        NFCRechargeCallBackBean callBack = new NFCRechargeCallBackBean();
        callBack.setAPDU(answers);
        // This count equals the number of APDUs sent, because a failure returns before reaching
        // here.
        callBack.setAPDUSUM(String.valueOf(answers.size()));
        return callBack;
    }

    /**
     * The money stays paid: the next tap tries the load again with the same order.
     */
    private void loadFailed(String msg) {
        // payMoney, orderNo, serNo and waitLoad are left as they are. Clearing loading lets the
        // next tap reach startLoad, which starts again from step "1".
        closeLodingDialog();
        loading = false;
        showShortToast(msg);
        tvTips.setText("圈存未完成，请重新将公交卡贴在NFC感应区");
    }

    private void loadDone(NFCRechargeBean bean) {
        closeLodingDialog();
        loading = false;
        // Cleared so the next tap reads the card instead of loading it.
        waitLoad = false;
        String before = toYuan(bean.getQMONEY());
        String after = toYuan(bean.getHMONEY());
        // If HMONEY does not parse, the balance read before the load is shown.
        if (after != null) {
            cardMoney = after;
        }
        // The line with the balance before the load appears only when QMONEY parses.
        tvInfo.setText(Html.fromHtml("<b>卡号：</b>" + cardInfo.getOIDNO()
                + "<br/><b>充值金额：</b>" + payMoney + "元"
                + (before == null ? "" : "<br/><b>充值前余额：</b>" + before + "元")
                + "<br/><b>卡内余额：</b>" + cardMoney + "元"));
        ivSuccessImg.setVisibility(View.VISIBLE);
        tvTips.setText("充值成功");
        showShortToast("充值成功");
    }

    /**
     * Returns null for null or non-integer input, since any exception is caught; " 1500 " is
     * trimmed to 1500 fen and passed to changeF2Y.
     */
    private static String toYuan(String fen) {
        try {
            return NFCUtil.changeF2Y(Integer.parseInt(fen.trim()));
        } catch (Exception e) {
            return null;
        }
    }
}
