/*
 * Connects the real-name display layout to its activity. bind fills five view fields and routes
 * clicks on the open button and on the back view, both debounced, to the target's OnClick; unbind
 * clears the five fields. Each view must be in the layout, or bind fails.
 */
package com.le.xuanyuantong.ui.Payment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.le.xuanyuantong.R;

public class PATrueNameShowActivity$$ViewBinder<T extends PATrueNameShowActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_true_name, "field 'tvTrueName'");
    target.tvTrueName = finder.castView(view, R.id.tv_true_name, "field 'tvTrueName'");
    view = finder.findRequiredView(source, R.id.tv_id_num, "field 'tvIdNum'");
    target.tvIdNum = finder.castView(view, R.id.tv_id_num, "field 'tvIdNum'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The open button is both a field and a click source, so the same found view is cast into the
    // field and then given the listener.
    view = finder.findRequiredView(source, R.id.btn_openQrcode, "field 'btnOpenQrcode' and method 'OnClick'");
    target.btnOpenQrcode = finder.castView(view, R.id.btn_openQrcode, "field 'btnOpenQrcode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Listeners stay attached; only the field references are dropped.
   */
  @Override public void unbind(T target) {
    target.tvTrueName = null;
    target.tvIdNum = null;
    target.tvPhone = null;
    target.tvTitle = null;
    target.btnOpenQrcode = null;
  }
}
