/*
 * Connects the money screen's layout to its activity. bind finds each required view in the source,
 * casts three of them into the target's text fields, and gives five clickable views a debouncing
 * listener that forwards to the target's single onClick, which tells them apart by view id. unbind
 * clears only the three fields. bind has to run before the target reads those fields.
 */
package com.le.xuanyuantong.ui.Payment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.le.xuanyuantong.R;

public class MoneyActivity$$ViewBinder<T extends MoneyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the layout, and the quoted text names the
    // member in that error; castView then fits the found view to the field's type.
    view = finder.findRequiredView(source, R.id.tv_account_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_account_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.tv_deposit_status, "field 'tvDepositStatus'");
    target.tvDepositStatus = finder.castView(view, R.id.tv_deposit_status, "field 'tvDepositStatus'");
    view = finder.findRequiredView(source, R.id.refound_result, "field 'tvRefoundResult'");
    target.tvRefoundResult = finder.castView(view, R.id.refound_result, "field 'tvRefoundResult'");
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    // The debouncing listener drops a click that follows an accepted one too quickly, so a double
    // tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_detail, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_money_recharge, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_withdraw, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_money_deposit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvMoney = null;
    target.tvDepositStatus = null;
    target.tvRefoundResult = null;
  }
}
