/*
 * Wires the views of the SimpleWebActivity layout into the activity's fields through ButterKnife's
 * Finder, and clears those fields on unbind; taps on the right-hand title text and on the back
 * view both go to the activity's single onClick, wrapped in debouncing listeners.
 */
package com.le.xuanyuantong.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.le.xuanyuantong.R;

public class SimpleWebActivity$$ViewBinder<T extends SimpleWebActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the quoted description if the id is absent from source,
   * so the layout must contain all five ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.wv_show, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.wv_show, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.text_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = finder.castView(view, R.id.text_right, "field 'tvRight'");
    // The listener goes on the text_right view just found, before the variable is reused for the
    // next lookup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.progressBar1, "field 'progressbar'");
    target.progressbar = finder.castView(view, R.id.progressBar1, "field 'progressbar'");
    // tv_back gets only a click listener; no field keeps it.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the four fields set in bind are nulled; the click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.mWebView = null;
    target.tvRight = null;
    target.progressbar = null;
  }
}
