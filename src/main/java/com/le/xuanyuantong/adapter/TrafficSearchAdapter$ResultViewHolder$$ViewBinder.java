/*
 * Sets imgType and txtName of a TrafficSearchAdapter.ResultViewHolder to the views with ids
 * img_type and txt_name when ButterKnife.bind runs on that holder, and unbind sets both back to
 * null. Both lookups are required, so the result row layout must hold both ids.
 */
package com.le.xuanyuantong.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.le.xuanyuantong.R;

public class TrafficSearchAdapter$ResultViewHolder$$ViewBinder<T extends TrafficSearchAdapter.ResultViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_type, "field 'imgType'");
    target.imgType = finder.castView(view, R.id.img_type, "field 'imgType'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txt_name, "field 'txtName'");
  }

  @Override public void unbind(T target) {
    target.imgType = null;
    target.txtName = null;
  }
}
