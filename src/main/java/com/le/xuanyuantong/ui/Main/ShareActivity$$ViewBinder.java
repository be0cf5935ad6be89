/*
 * Binds ShareActivity's title, share-code text, QR image and count text to their fields. It routes
 * debounced clicks on the back button and the share button to target.OnClick. findRequiredView
 * throws during bind if any id is missing, and unbind clears only the four fields.
 */
package com.le.xuanyuantong.ui.Main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.le.xuanyuantong.R;

public class ShareActivity$$ViewBinder<T extends ShareActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_sharecode, "field 'tvShareCode'");
    target.tvShareCode = finder.castView(view, R.id.tv_sharecode, "field 'tvShareCode'");
    view = finder.findRequiredView(source, R.id.iv_qrcode, "field 'ivQrCode'");
    target.ivQrCode = finder.castView(view, R.id.iv_qrcode, "field 'ivQrCode'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
    // These two views get listeners but no fields. The method called is OnClick with a capital O,
    // matching ShareActivity.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'OnClick'");
    // Debouncing drops a rapid second tap, so the share dialog opens once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share_app, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.tvShareCode = null;
    target.ivQrCode = null;
    target.tvNum = null;
  }
}
