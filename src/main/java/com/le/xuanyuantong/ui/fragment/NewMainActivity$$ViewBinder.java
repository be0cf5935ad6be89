/*
 * Binds the activity's bar field to the view with id bar when ButterKnife binds it, failing if
 * that view is missing, and clears the field on unbind.
 */
package com.le.xuanyuantong.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.le.xuanyuantong.R;

public class NewMainActivity$$ViewBinder<T extends NewMainActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bar, "field 'bar'");
    target.bar = finder.castView(view, R.id.bar, "field 'bar'");
  }

  @Override
  public void unbind(T target) {
    target.bar = null;
  }
}
