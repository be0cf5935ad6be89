/*
 * Sets RouteTitleAdapter.ViewHolder.txtTitle to the view with id txtTitle when ButterKnife.bind
 * runs on that holder, and unbind sets it back to null. The lookup is required, so a layout
 * without that id fails at bind time.
 */
package com.le.xuanyuantong.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.le.xuanyuantong.R;

public class RouteTitleAdapter$ViewHolder$$ViewBinder<T extends RouteTitleAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
  }

  @Override public void unbind(T target) {
    target.txtTitle = null;
  }
}
