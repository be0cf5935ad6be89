/*
 * Connects the view fields and click handling of RechargeActivity to its layout. bind looks up
 * each required view by resource id, casts it to the field's type and stores it on the target. It
 * also gives the confirm button and the back view debounced click listeners that both forward to
 * target.OnClick. unbind clears the same fields afterwards. Because the fields are assigned
 * directly, they must stay non-private in RechargeActivity, and the text passed with each lookup
 * names the field or method in the error ButterKnife raises when a view is absent or of the wrong
 * type.
 */
package com.le.xuanyuantong.ui.Payment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.view.CompoundRadioGroup;

public class RechargeActivity$$ViewBinder<T extends com.le.xuanyuantong.ui.Payment.RechargeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the finder searches; with ButterKnife.bind(this) in an activity, that is
   * the activity itself. Every lookup here is required, so a layout missing any of these ids makes
   * the whole bind throw instead of leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Several ids differ from their field names (rg_grop for rgGroup, text_tips for tvTips,
    // text_active for tvActive), so a layout edit must keep the id spellings used here.
    view = finder.findRequiredView(source, R.id.rg_grop, "field 'rgGroup'");
    target.rgGroup = finder.castView(view, R.id.rg_grop, "field 'rgGroup'");
    view = finder.findRequiredView(source, R.id.ll_alipay, "field 'llAlipay'");
    target.llAlipay = finder.castView(view, R.id.ll_alipay, "field 'llAlipay'");
    view = finder.findRequiredView(source, R.id.ll_wechat, "field 'llWechat'");
    target.llWechat = finder.castView(view, R.id.ll_wechat, "field 'llWechat'");
    view = finder.findRequiredView(source, R.id.ll_bank, "field 'llBank'");
    target.llBank = finder.castView(view, R.id.ll_bank, "field 'llBank'");
    view = finder.findRequiredView(source, R.id.cb_alipay, "field 'cbAlipay'");
    target.cbAlipay = finder.castView(view, R.id.cb_alipay, "field 'cbAlipay'");
    view = finder.findRequiredView(source, R.id.cb_wechat, "field 'cbWechat'");
    target.cbWechat = finder.castView(view, R.id.cb_wechat, "field 'cbWechat'");
    view = finder.findRequiredView(source, R.id.cb_bank, "field 'cbBank'");
    target.cbBank = finder.castView(view, R.id.cb_bank, "field 'cbBank'");
    view = finder.findRequiredView(source, R.id.iv_bank_icon, "field 'ivBankIcon'");
    target.ivBankIcon = finder.castView(view, R.id.iv_bank_icon, "field 'ivBankIcon'");
    view = finder.findRequiredView(source, R.id.tv_bank_info, "field 'tvBankInfo'");
    target.tvBankInfo = finder.castView(view, R.id.tv_bank_info, "field 'tvBankInfo'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.et_money, "field 'etMoney'");
    target.etMoney = finder.castView(view, R.id.et_money, "field 'etMoney'");
    view = finder.findRequiredView(source, R.id.et_card, "field 'etCard'");
    target.etCard = finder.castView(view, R.id.et_card, "field 'etCard'");
    view = finder.findRequiredView(source, R.id.ll_account, "field 'llAccount'");
    target.llAccount = finder.castView(view, R.id.ll_account, "field 'llAccount'");
    view = finder.findRequiredView(source, R.id.cb_account, "field 'cbAccount'");
    target.cbAccount = finder.castView(view, R.id.cb_account, "field 'cbAccount'");
    view = finder.findRequiredView(source, R.id.tv_account, "field 'tvAccount'");
    target.tvAccount = finder.castView(view, R.id.tv_account, "field 'tvAccount'");
    view = finder.findRequiredView(source, R.id.text_tips, "field 'tvTips'");
    target.tvTips = finder.castView(view, R.id.text_tips, "field 'tvTips'");
    view = finder.findRequiredView(source, R.id.text_active, "field 'tvActive'");
    target.tvActive = finder.castView(view, R.id.text_active, "field 'tvActive'");
    // The confirm button is both a field and a click source, so a single lookup serves the cast
    // and the listener, and its description names both for the error message.
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'OnClick'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    // DebouncingOnClickListener drops clicks that arrive before its re-enable post runs on the
    // main thread, so a quick double tap on confirm reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_account_recharge_tips, "field 'tvAccountTips'");
    target.tvAccountTips = finder.castView(view, R.id.text_account_recharge_tips, "field 'tvAccountTips'");
    view = finder.findRequiredView(source, R.id.tv_text, "field 'tvText'");
    target.tvText = finder.castView(view, R.id.tv_text, "field 'tvText'");
    // tv_back gets only a listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Nulls each of the twenty fields assigned in bind; the click listeners set in bind are left on
   * their views.
   */
  @Override public void unbind(T target) {
    target.rgGroup = null;
    target.llAlipay = null;
    target.llWechat = null;
    target.llBank = null;
    target.cbAlipay = null;
    target.cbWechat = null;
    target.cbBank = null;
    target.ivBankIcon = null;
    target.tvBankInfo = null;
    target.tvTitle = null;
    target.etMoney = null;
    target.etCard = null;
    target.llAccount = null;
    target.cbAccount = null;
    target.tvAccount = null;
    target.tvTips = null;
    target.tvActive = null;
    target.btnConfirm = null;
    target.tvAccountTips = null;
    target.tvText = null;
  }
}
