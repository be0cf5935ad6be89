/*
 * Connects the views of the record detail layout to RecordDetailActivity's fields and wires up its
 * back button. bind looks up each id in the source through the ButterKnife Finder, hands the view
 * back typed as the field and stores it on the target. unbind clears those same fields. The
 * activity calls ButterKnife.bind(this) right after setContentView, so every id looked up here
 * must already be in the inflated layout.
 */
package com.le.xuanyuantong.ui.Bus;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.le.xuanyuantong.R;

public class RecordDetailActivity$$ViewBinder<T extends RecordDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * For each field, findRequiredView fails with the quoted description when the id is not found,
   * so bind stops there and the later fields stay unset. The row containers (ll_*) and their value
   * views are looked up in pairs, so each row's container and its text are both on the target.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    // The id has an ll_ prefix, but the field is a RelativeLayout. The view in the layout must
    // therefore be a RelativeLayout or a subclass, or this assignment fails.
    view = finder.findRequiredView(source, R.id.ll_pay_money, "field 'relPayMoneyLayout'");
    target.relPayMoneyLayout = finder.castView(view, R.id.ll_pay_money, "field 'relPayMoneyLayout'");
    view = finder.findRequiredView(source, R.id.pay_money, "field 'tvPayMoney'");
    target.tvPayMoney = finder.castView(view, R.id.pay_money, "field 'tvPayMoney'");
    view = finder.findRequiredView(source, R.id.ll_pay_status, "field 'relPayStatusLayout'");
    target.relPayStatusLayout = finder.castView(view, R.id.ll_pay_status, "field 'relPayStatusLayout'");
    view = finder.findRequiredView(source, R.id.pay_status, "field 'tvPayStatus'");
    target.tvPayStatus = finder.castView(view, R.id.pay_status, "field 'tvPayStatus'");
    view = finder.findRequiredView(source, R.id.ll_get_on_line, "field 'relLineNoLayout'");
    target.relLineNoLayout = finder.castView(view, R.id.ll_get_on_line, "field 'relLineNoLayout'");
    view = finder.findRequiredView(source, R.id.get_on_line, "field 'tvLineNo'");
    target.tvLineNo = finder.castView(view, R.id.get_on_line, "field 'tvLineNo'");
    view = finder.findRequiredView(source, R.id.ll_get_on_time, "field 'relGetOnTimeLayout'");
    target.relGetOnTimeLayout = finder.castView(view, R.id.ll_get_on_time, "field 'relGetOnTimeLayout'");
    view = finder.findRequiredView(source, R.id.get_on_time, "field 'tvGetOnTime'");
    target.tvGetOnTime = finder.castView(view, R.id.get_on_time, "field 'tvGetOnTime'");
    view = finder.findRequiredView(source, R.id.ll_pay_time, "field 'relPayTimeLayout'");
    target.relPayTimeLayout = finder.castView(view, R.id.ll_pay_time, "field 'relPayTimeLayout'");
    view = finder.findRequiredView(source, R.id.pay_time, "field 'tvPayTime'");
    target.tvPayTime = finder.castView(view, R.id.pay_time, "field 'tvPayTime'");
    view = finder.findRequiredView(source, R.id.ll_get_on_order, "field 'relGetOnOrderLayout'");
    target.relGetOnOrderLayout = finder.castView(view, R.id.ll_get_on_order, "field 'relGetOnOrderLayout'");
    view = finder.findRequiredView(source, R.id.get_on_order, "field 'tvGetOnOrder'");
    target.tvGetOnOrder = finder.castView(view, R.id.get_on_order, "field 'tvGetOnOrder'");
    view = finder.findRequiredView(source, R.id.ll_pay_order, "field 'relPayOrderLayout'");
    target.relPayOrderLayout = finder.castView(view, R.id.ll_pay_order, "field 'relPayOrderLayout'");
    view = finder.findRequiredView(source, R.id.pay_order, "field 'tvPayOrder'");
    target.tvPayOrder = finder.castView(view, R.id.pay_order, "field 'tvPayOrder'");
    // freeLayout and the fields after it make up the fare-discount block. The activity shows or
    // hides freeLayout as one unit and fills the amounts and message inside it.
    view = finder.findRequiredView(source, R.id.free_layout, "field 'freeLayout'");
    target.freeLayout = finder.castView(view, R.id.free_layout, "field 'freeLayout'");
    view = finder.findRequiredView(source, R.id.order_money, "field 'tvOrderMoney'");
    target.tvOrderMoney = finder.castView(view, R.id.order_money, "field 'tvOrderMoney'");
    view = finder.findRequiredView(source, R.id.free_money, "field 'tvFreeMoney'");
    target.tvFreeMoney = finder.castView(view, R.id.free_money, "field 'tvFreeMoney'");
    view = finder.findRequiredView(source, R.id.ll_free_message, "field 'relFreeMsg'");
    target.relFreeMsg = finder.castView(view, R.id.ll_free_message, "field 'relFreeMsg'");
    view = finder.findRequiredView(source, R.id.free_message, "field 'tvFreeMsg'");
    target.tvFreeMsg = finder.castView(view, R.id.free_message, "field 'tvFreeMsg'");
    // tv_back is looked up only to attach a click listener, so no field is stored for it. The
    // debouncing listener drops rapid repeat taps before it calls returnLeft with the clicked
    // view.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'returnLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.returnLeft(p0);
      }
    });
  }

  /**
   * Nulls every field that bind set, in the same order, so the target no longer refers to its
   * views. The click listener on tv_back stays attached to that view.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvStatus = null;
    target.relPayMoneyLayout = null;
    target.tvPayMoney = null;
    target.relPayStatusLayout = null;
    target.tvPayStatus = null;
    target.relLineNoLayout = null;
    target.tvLineNo = null;
    target.relGetOnTimeLayout = null;
    target.tvGetOnTime = null;
    target.relPayTimeLayout = null;
    target.tvPayTime = null;
    target.relGetOnOrderLayout = null;
    target.tvGetOnOrder = null;
    target.relPayOrderLayout = null;
    target.tvPayOrder = null;
    target.freeLayout = null;
    target.tvOrderMoney = null;
    target.tvFreeMoney = null;
    target.relFreeMsg = null;
    target.tvFreeMsg = null;
  }
}
