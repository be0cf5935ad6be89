/*
 * Connects HelpActivity to its layout: bind casts the title and list views into tvTitle and lv,
 * and routes taps on the back button, the two question rows, the service row and iv_hkmovie to
 * target.OnClick. Every listener is debounced, so rapid repeat taps reach OnClick once. unbind
 * nulls only the two fields.
 */
package com.le.xuanyuantong.ui.Main;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.le.xuanyuantong.R;

public class HelpActivity$$ViewBinder<T extends HelpActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The list is looked up under swipe_target and lands in lv; a layout without that id makes
    // findRequiredView throw with the quoted text.
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'lv'");
    target.lv = finder.castView(view, R.id.swipe_target, "field 'lv'");
    view = finder.findRequiredView(source, R.id.tv_back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bus_question, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_pay_question, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_call_service, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    // This view gets a listener, but OnClick has no case for its id, so its taps do nothing.
    view = finder.findRequiredView(source, R.id.iv_hkmovie, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.lv = null;
  }
}
