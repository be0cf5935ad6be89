/*
 * Binds the deposit-recharge screen's ten views to fields and sends clicks on the Alipay row, the
 * WeChat row, the back view and the deposit button to the activity's OnClick, which tells them
 * apart by view id. Back and deposit are bound for clicks only and kept in no field, so unbind
 * nulls just the ten view fields and leaves the listeners in place.
 */
package com.le.xuanyuantong.ui.Payment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.le.xuanyuantong.R;

public class DepositOfRechargeActivity$$ViewBinder<T extends com.le.xuanyuantong.ui.Payment.DepositOfRechargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_bank_icon, "field 'ivBankIcon'");
    target.ivBankIcon = finder.castView(view, R.id.iv_bank_icon, "field 'ivBankIcon'");
    view = finder.findRequiredView(source, R.id.tv_bank_name, "field 'tvBankName'");
    target.tvBankName = finder.castView(view, R.id.tv_bank_name, "field 'tvBankName'");
    view = finder.findRequiredView(source, R.id.tv_bank_number, "field 'tvBankNumber'");
    target.tvBankNumber = finder.castView(view, R.id.tv_bank_number, "field 'tvBankNumber'");
    view = finder.findRequiredView(source, R.id.tv_need_money, "field 'tvNeedMoney'");
    target.tvNeedMoney = finder.castView(view, R.id.tv_need_money, "field 'tvNeedMoney'");
    // The field tvTips is filled from the view with id money_tips, the one place where the id and
    // the field name differ.
    view = finder.findRequiredView(source, R.id.money_tips, "field 'tvTips'");
    target.tvTips = finder.castView(view, R.id.money_tips, "field 'tvTips'");
    view = finder.findRequiredView(source, R.id.cb_alipay, "field 'cbAlipay'");
    target.cbAlipay = finder.castView(view, R.id.cb_alipay, "field 'cbAlipay'");
    view = finder.findRequiredView(source, R.id.cb_wechat, "field 'cbWechat'");
    target.cbWechat = finder.castView(view, R.id.cb_wechat, "field 'cbWechat'");
    // The Alipay and WeChat rows are both stored and clickable, so tapping anywhere on a row
    // selects its checkbox through OnClick.
    view = finder.findRequiredView(source, R.id.ll_alipay, "field 'llAlipay' and method 'OnClick'");
    target.llAlipay = finder.castView(view, R.id.ll_alipay, "field 'llAlipay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_wechat, "field 'llWechat' and method 'OnClick'");
    target.llWechat = finder.castView(view, R.id.ll_wechat, "field 'llWechat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    // findRequiredView still throws if the back view is missing, even though no field receives it.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    // The debouncing listener ignores a repeat tap that arrives before the previous click is
    // handled, so a fast double tap on the deposit button yields one OnClick call.
    view = finder.findRequiredView(source, R.id.btn_deposit, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields lets the activity drop its view references; the click listeners set in
    // bind are not removed here.
    target.tvTitle = null;
    target.ivBankIcon = null;
    target.tvBankName = null;
    target.tvBankNumber = null;
    target.tvNeedMoney = null;
    target.tvTips = null;
    target.cbAlipay = null;
    target.cbWechat = null;
    target.llAlipay = null;
    target.llWechat = null;
  }
}
