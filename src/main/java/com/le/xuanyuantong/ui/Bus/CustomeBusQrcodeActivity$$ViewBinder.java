/*
 * Binds the custom-bus QR screen's title, QR image, balance and right-hand text views to the
 * activity and sets debouncing click listeners: taps on the QR image and the refresh view go to
 * onClick, and a tap on the back view calls onClick and then returnLeft. unbind clears the four
 * view fields but leaves the listeners set.
 */
package com.le.xuanyuantong.ui.Bus;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.le.xuanyuantong.R;

public class CustomeBusQrcodeActivity$$ViewBinder<T extends com.le.xuanyuantong.ui.Bus.CustomeBusQrcodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // One lookup serves both the field and the click listener, so the error text names both if the
    // id is missing.
    view = finder.findRequiredView(source, R.id.iv_bus_encode, "field 'ivQrcode' and method 'onClick'");
    target.ivQrcode = finder.castView(view, R.id.iv_bus_encode, "field 'ivQrcode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_account_money, "field 'tvAccountMoney'");
    target.tvAccountMoney = finder.castView(view, R.id.tv_account_money, "field 'tvAccountMoney'");
    view = finder.findRequiredView(source, R.id.text_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.text_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick' and method 'returnLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // onClick runs first; for this id it reaches its tv_back case and finishes the activity,
        // and returnLeft then calls finish as well.
        target.onClick(view);
        target.returnLeft(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_refresh, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.ivQrcode = null;
    target.tvAccountMoney = null;
    target.tvRight = null;
  }
}
