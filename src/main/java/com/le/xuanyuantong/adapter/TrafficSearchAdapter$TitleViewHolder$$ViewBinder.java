/*
 * Sets txtName of a TrafficSearchAdapter.TitleViewHolder to the view with id txt_name when
 * ButterKnife.bind runs on that holder, and unbind sets it back to null. A layout without that id
 * fails at bind time.
 */
package com.le.xuanyuantong.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.le.xuanyuantong.R;

public class TrafficSearchAdapter$TitleViewHolder$$ViewBinder<T extends TrafficSearchAdapter.TitleViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txt_name, "field 'txtName'");
  }

  @Override public void unbind(T target) {
    target.txtName = null;
  }
}
