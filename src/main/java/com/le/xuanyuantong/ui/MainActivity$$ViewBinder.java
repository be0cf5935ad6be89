/*
 * Binds the main screen's RadioGroup into MainActivity.bar when ButterKnife binds the activity,
 * failing if the layout lacks that id, and nulls it again on unbind.
 */
package com.le.xuanyuantong.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.le.xuanyuantong.R;

public class MainActivity$$ViewBinder<T extends com.le.xuanyuantong.ui.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bar, "field 'bar'");
    target.bar = finder.castView(view, R.id.bar, "field 'bar'");
  }

  @Override public void unbind(T target) {
    target.bar = null;
  }
}
