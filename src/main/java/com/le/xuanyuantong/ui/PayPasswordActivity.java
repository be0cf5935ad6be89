/*
 * Collects a six-digit payment password from an on-screen keypad and checks it. A digit click goes
 * through onClick to getPass, which writes the digit into the next box tracked by currentIndex;
 * the delete key clears the current box and steps back. A text watcher on the sixth box rebuilds
 * strPassword from all six boxes once that box holds one character, then calls inputFinish.
 * inputFinish compares the password with a fixed string; on a match it posts the password on
 * EventBus and closes, otherwise it only shows a toast. Views must be bound and the arrays built
 * before initEvent attaches the listeners.
 */
package com.le.xuanyuantong.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.net.OnPasswordInputFinish;

import org.greenrobot.eventbus.EventBus;

public class PayPasswordActivity extends BaseActivity implements OnPasswordInputFinish, View.OnClickListener {


    TextView tvBox1;
    TextView tvBox2;
    TextView tvBox3;
    TextView tvBox4;
    TextView tvBox5;
    TextView tvBox6;

    TextView tvBoard0;
    TextView tvBoard1;
    TextView tvBoard2;
    TextView tvBoard3;
    TextView tvBoard4;
    TextView tvBoard5;
    TextView tvBoard6;
    TextView tvBoard7;
    TextView tvBoard8;
    TextView tvBoard9;
    ImageView ivDel;
    ImageView ivCancle;

    private TextView[] tvList;    //用数组保存6个TextView，为后面的锚点做准备
    private String strPassword; //保存输入的密码
    /**
     * Index of the last filled box, from -1 (none filled) up to 5 (all six filled).
     */
    private int currentIndex = -1; //用于记录当前输入密码格位置
    private TextView[] tvBoardList;

    @Override
    public void inputFinish() {//密码输入完毕执行

        // On failure the boxes stay filled and currentIndex stays 5, so digits are ignored until
        // delete is pressed.
        if ("123456".equals(getStrPassword())) {
            showShortToast("支付密码验证成功");
            // Goes to EventBus subscribers that take a String.
            EventBus.getDefault().post(getStrPassword());
            finish();
        } else {
            showShortToast("支付密码验证失败,请重新输入");
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paypassword);
        ButterKnife.bind(this);
        initData();
        initView();
        initEvent();
    }

    private void initEvent() {
        // Assumes tvBoardList holds exactly ten entries, which initData provides.
        for (int i = 0; i < 10; i++) {
            tvBoardList[i].setOnClickListener(this);
        }
        ivDel.setOnClickListener(this);
        ivCancle.setOnClickListener(this);

        /**
         * 对Box6设置监听，因只要当Box6输入后才算输入结束
         */
        tvList[5].addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing box six with delete leaves length 0, so only a newly entered sixth
                // digit triggers the check.
                if (s.toString().length() == 1) {
                    strPassword = "";//每次触发都要先将strPassword置空，再重新获取，避免由于输入删除再输入造成混乱
                    for (int i = 0; i < 6; i++) {
                        // Boxes holding 1, 2, 3, 4, 5 and 6 yield "123456".
                        strPassword += tvList[i].getText().toString().trim();
                    }
                    inputFinish();
                }
            }
        });

    }

    private void initData() {

        // Array index i holds box i+1, which matches the positions currentIndex counts.
        tvList = new TextView[]{
                tvBox1, tvBox2, tvBox3, tvBox4, tvBox5, tvBox6
        };
        // 将控件放入数组
        tvBoardList = new TextView[]{
                tvBoard0, tvBoard1, tvBoard2, tvBoard3, tvBoard4,
                tvBoard5, tvBoard6, tvBoard7, tvBoard8, tvBoard9
        };
    }

    private void initView() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_keyboard_zero:
                getPass("0");
                break;
            case R.id.pay_keyboard_one:
                getPass("1");
                break;
            case R.id.pay_keyboard_two:
                getPass("2");
                break;
            case R.id.pay_keyboard_three:
                getPass("3");
                break;
            case R.id.pay_keyboard_four:
                getPass("4");
                break;
            case R.id.pay_keyboard_five:
                getPass("5");
                break;
            case R.id.pay_keyboard_six:
                getPass("6");
                break;
            case R.id.pay_keyboard_seven:
                getPass("7");
                break;
            case R.id.pay_keyboard_eight:
                getPass("8");
                break;
            case R.id.pay_keyboard_nine:
                getPass("9");
                break;
            case R.id.pay_keyboard_del:
                // This is the same as currentIndex >= 0. At 2 it clears tvList[2] (box three) and
                // drops to 1; at -1 nothing happens.
                if (currentIndex - 1 >= -1) {
                    tvList[currentIndex--].setText("");
                }
                break;
            case R.id.iv_cancle:
                finish();
                break;
        }
    }

    /**
     * The guard keeps ++currentIndex within 0 to 5. At 4 it writes box six, which fires the
     * watcher; at 5 the digit is ignored.
     */
    public void getPass(String numStr) {
        if (currentIndex >= -1 && currentIndex < 5) {
            tvList[++currentIndex].setText(numStr);
        }
    }

    /**
     * Returns null until the sixth box has first been filled.
     */
    public String getStrPassword() {
        return strPassword;
    }
}
