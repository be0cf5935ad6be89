/*
 * Binds four fields of the home tab fragment to their views and attaches click listeners to five
 * views, each forwarding to target.onClick, which switches on the view id. A required view that is
 * missing makes bind fail. Three of the clickable views get no field and are reached only through
 * that id switch. unbind clears the four fields but leaves the listeners in place.
 */
package com.le.xuanyuantong.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.le.xuanyuantong.R;

public class TabMainFragment$$ViewBinder<T extends TabMainFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.convenientBanner, "field 'ad_banner'");
    target.ad_banner = finder.castView(view, R.id.convenientBanner, "field 'ad_banner'");
    view = finder.findRequiredView(source, R.id.layout_nfc_recharge, "field 'relNFCRecharge' and method 'onClick'");
    target.relNFCRecharge = finder.castView(view, R.id.layout_nfc_recharge, "field 'relNFCRecharge'");
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a fast double tap starts only
    // one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_scan_code_recharge, "field 'relScanCodeRecharge' and method 'onClick'");
    target.relScanCodeRecharge = finder.castView(view, R.id.layout_scan_code_recharge, "field 'relScanCodeRecharge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.layout_my_account, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_scanning_qrcode, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only fields are cleared; the views keep their click listeners and still hold the target.
   */
  @Override
  public void unbind(T target) {
    target.ad_banner = null;
    target.relNFCRecharge = null;
    target.relScanCodeRecharge = null;
    target.tvMoney = null;
  }
}
