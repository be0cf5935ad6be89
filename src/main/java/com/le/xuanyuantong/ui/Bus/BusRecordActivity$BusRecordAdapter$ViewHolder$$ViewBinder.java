/*
 * Fills the four text views of one record row by looking them up in the row's view, which
 * ViewHolder's constructor passes as source, and clears them again in unbind. The row layout must
 * contain all four ids, or binding fails with an error naming the missing field.
 */
package com.le.xuanyuantong.ui.Bus;

import android.view.View;

import butterknife.ButterKnife;

import com.le.xuanyuantong.R;

public class BusRecordActivity$BusRecordAdapter$ViewHolder$$ViewBinder<T extends com.le.xuanyuantong.ui.Bus.BusRecordActivity.BusRecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_info, "field 'tv_info'");
    target.tv_info = finder.castView(view, R.id.tv_info, "field 'tv_info'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
    target.tv_money = finder.castView(view, R.id.tv_money, "field 'tv_money'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
    target.tv_status = finder.castView(view, R.id.tv_status, "field 'tv_status'");
  }

  @Override public void unbind(T target) {
    target.tv_info = null;
    target.tv_money = null;
    target.tv_time = null;
    target.tv_status = null;
  }
}
