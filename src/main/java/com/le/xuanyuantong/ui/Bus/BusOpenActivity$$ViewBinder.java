/*
 * Connects the views of a BusOpenActivity layout to that activity's fields and sends their clicks
 * to its OnClick method, using ButterKnife's Finder. bind looks up each id in source, casts the
 * view to the field's type and stores it on target. The six clickable ids (tv_right, btn_open,
 * use_qrcode, tv_protocol, tv_protocol1, tv_back) each get a debouncing listener that forwards the
 * clicked view. unbind sets the thirteen stored fields back to null; the three click-only views
 * have no field there.
 */
package com.le.xuanyuantong.ui.Bus;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.le.xuanyuantong.R;

public class BusOpenActivity$$ViewBinder<T extends BusOpenActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws with the quoted description when an id is missing from source, so the
   * inflated layout must contain every id listed here. The single view local is reassigned before
   * each lookup, so each setOnClickListener call attaches to the view found just before it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'OnClick'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    // DebouncingOnClickListener ignores a click that comes in while an earlier ButterKnife click
    // is still pending, so a fast double tap reaches OnClick once; p0 is the tapped view, which
    // OnClick switches on by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.iv_image, "field 'ivImage'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_detail, "field 'tvDetail'");
    target.tvDetail = finder.castView(view, R.id.tv_detail, "field 'tvDetail'");
    view = finder.findRequiredView(source, R.id.tv_mark, "field 'tvMark'");
    target.tvMark = finder.castView(view, R.id.tv_mark, "field 'tvMark'");
    view = finder.findRequiredView(source, R.id.btn_open, "field 'btnOpen' and method 'OnClick'");
    target.btnOpen = finder.castView(view, R.id.btn_open, "field 'btnOpen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_open, "field 'openCheckBox'");
    target.openCheckBox = finder.castView(view, R.id.cb_open, "field 'openCheckBox'");
    view = finder.findRequiredView(source, R.id.ll_protocol, "field 'llProtocol'");
    target.llProtocol = finder.castView(view, R.id.ll_protocol, "field 'llProtocol'");
    view = finder.findRequiredView(source, R.id.ll_protocol1, "field 'llProtocol1'");
    target.llProtocol1 = finder.castView(view, R.id.ll_protocol1, "field 'llProtocol1'");
    view = finder.findRequiredView(source, R.id.tv_account_money, "field 'tvAccountMoney'");
    target.tvAccountMoney = finder.castView(view, R.id.tv_account_money, "field 'tvAccountMoney'");
    view = finder.findRequiredView(source, R.id.money_layout, "field 'llMoney'");
    target.llMoney = finder.castView(view, R.id.money_layout, "field 'llMoney'");
    view = finder.findRequiredView(source, R.id.use_qrcode, "field 'btnUseQrcode' and method 'OnClick'");
    target.btnUseQrcode = finder.castView(view, R.id.use_qrcode, "field 'btnUseQrcode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // tv_protocol, tv_protocol1 and tv_back only get a listener and no field, so OnClick can tell
    // them apart only by view.getId().
    view = finder.findRequiredView(source, R.id.tv_protocol, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_protocol1, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvRight = null;
    target.ivImage = null;
    target.tvName = null;
    target.tvDetail = null;
    target.tvMark = null;
    target.btnOpen = null;
    target.openCheckBox = null;
    target.llProtocol = null;
    target.llProtocol1 = null;
    target.tvAccountMoney = null;
    target.llMoney = null;
    target.btnUseQrcode = null;
  }
}
