/*
 * Wires the bank-info screen's views into its fields and routes back-button clicks to the
 * activity's OnClick. bind runs once the layout is set, and unbind clears the four view references
 * afterwards.
 */
package com.le.xuanyuantong.ui.Payment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.le.xuanyuantong.R;

public class BankInfoActivity$$ViewBinder<T extends com.le.xuanyuantong.ui.Payment.BankInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout, so a missing view fails at bind
    // time rather than later as a null field.
    view = finder.findRequiredView(source, R.id.iv_bank_info, "field 'ivBankInfo'");
    target.ivBankInfo = finder.castView(view, R.id.iv_bank_info, "field 'ivBankInfo'");
    view = finder.findRequiredView(source, R.id.tv_bank_number, "field 'tvBankNumber'");
    target.tvBankNumber = finder.castView(view, R.id.tv_bank_number, "field 'tvBankNumber'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'OnClick'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    // The debouncing listener ignores a repeat click that arrives before the current one is
    // handled, so a quick double tap on back is handled once.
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
    target.ivBankInfo = null;
    target.tvBankNumber = null;
    target.tvTitle = null;
    target.tvBack = null;
  }
}
