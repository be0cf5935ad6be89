/*
 * Connects NFCCircleMsgActivity's layout to its fields and click handler. bind looks up each view
 * by id from source and stores it in the matching field. On the four message rows and the back
 * button, it installs a listener that forwards the tapped view to target.onClick. unbind clears
 * the stored fields afterwards. bind must run after the layout is inflated, because every lookup
 * here is required.
 */
package com.le.xuanyuantong.ui.Main;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.le.xuanyuantong.R;

public class NFCCircleMsgActivity$$ViewBinder<T extends com.le.xuanyuantong.ui.Main.NFCCircleMsgActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout; the quoted text names the
    // field or method in that error message.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.circle_msg1, "field 'tvMsg1' and method 'onClick'");
    target.tvMsg1 = finder.castView(view, R.id.circle_msg1, "field 'tvMsg1'");
    // The debouncing listener filters rapid repeated taps before it forwards the view, so onClick
    // can switch on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.circle_msg2, "field 'tvMsg2' and method 'onClick'");
    target.tvMsg2 = finder.castView(view, R.id.circle_msg2, "field 'tvMsg2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.circle_msg3, "field 'tvMsg3' and method 'onClick'");
    target.tvMsg3 = finder.castView(view, R.id.circle_msg3, "field 'tvMsg3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.circle_msg4, "field 'tvMsg4' and method 'onClick'");
    target.tvMsg4 = finder.castView(view, R.id.circle_msg4, "field 'tvMsg4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button gets only a click handler and no field, which is why unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.tvMsg1 = null;
    target.tvMsg2 = null;
    target.tvMsg3 = null;
    target.tvMsg4 = null;
  }
}
