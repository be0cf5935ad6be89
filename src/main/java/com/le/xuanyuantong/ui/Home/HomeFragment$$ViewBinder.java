/*
 * Wires the home screen's views into HomeFragment's fields and sends their clicks to its single
 * onPublicClick handler. bind runs once against an inflated layout, and unbind later clears the
 * same fields. Several ids bind both a field and the click method, while tv_setting,
 * tv_traffic_search, tv_more_recodes and ll_buscode only get the click listener. onPublicClick
 * then tells clicks apart by view id.
 */
package com.le.xuanyuantong.ui.Home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.le.xuanyuantong.R;

public class HomeFragment$$ViewBinder<T extends com.le.xuanyuantong.ui.Home.HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // tv_location is bound twice over: its field receives city names, and its click opens city
    // selection inside onPublicClick.
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation' and method 'onPublicClick'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled. A quick double tap therefore starts only one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPublicClick(p0);
      }
    });
    // The views bound from here to tv_consumption_info are fields only, with no click wiring. The
    // fragment fills them from its network callbacks and message handler.
    view = finder.findRequiredView(source, R.id.gv_total_quick, "field 'classifyGridView'");
    target.classifyGridView = finder.castView(view, R.id.gv_total_quick, "field 'classifyGridView'");
    view = finder.findRequiredView(source, R.id.tv_blance, "field 'tvBlance'");
    target.tvBlance = finder.castView(view, R.id.tv_blance, "field 'tvBlance'");
    view = finder.findRequiredView(source, R.id.convenientBanner, "field 'banner_home'");
    target.banner_home = finder.castView(view, R.id.convenientBanner, "field 'banner_home'");
    view = finder.findRequiredView(source, R.id.tv_bus_code_status, "field 'tvBusCodeStatus'");
    target.tvBusCodeStatus = finder.castView(view, R.id.tv_bus_code_status, "field 'tvBusCodeStatus'");
    view = finder.findRequiredView(source, R.id.tv_account_status, "field 'tvAccountStatus'");
    target.tvAccountStatus = finder.castView(view, R.id.tv_account_status, "field 'tvAccountStatus'");
    // Both consume rows need a field, because the fragment toggles their visibility, and a click
    // listener.
    view = finder.findRequiredView(source, R.id.ll_consume_not_available, "field 'llConsumeNotAvailable' and method 'onPublicClick'");
    target.llConsumeNotAvailable = finder.castView(view, R.id.ll_consume_not_available, "field 'llConsumeNotAvailable'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPublicClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_consume_recent, "field 'llConsumeRecent' and method 'onPublicClick'");
    target.llConsumeRecent = finder.castView(view, R.id.ll_consume_recent, "field 'llConsumeRecent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPublicClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_consumption_money, "field 'tvConsumeRecentMoney'");
    target.tvConsumeRecentMoney = finder.castView(view, R.id.tv_consumption_money, "field 'tvConsumeRecentMoney'");
    view = finder.findRequiredView(source, R.id.tv_consumption_time, "field 'tvConsumeRecentTime'");
    target.tvConsumeRecentTime = finder.castView(view, R.id.tv_consumption_time, "field 'tvConsumeRecentTime'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tv_consumption_info, "field 'tvConsumeType'");
    target.tvConsumeType = finder.castView(view, R.id.tv_consumption_info, "field 'tvConsumeType'");
    // The next four ids are bound for clicks only, so the fragment has no field that refers to
    // them.
    view = finder.findRequiredView(source, R.id.tv_setting, "method 'onPublicClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPublicClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_traffic_search, "method 'onPublicClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPublicClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_more_recodes, "method 'onPublicClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPublicClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_buscode, "method 'onPublicClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPublicClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvLocation = null;
    target.classifyGridView = null;
    target.tvBlance = null;
    target.banner_home = null;
    target.tvBusCodeStatus = null;
    target.tvAccountStatus = null;
    target.llConsumeNotAvailable = null;
    target.llConsumeRecent = null;
    target.tvConsumeRecentMoney = null;
    target.tvConsumeRecentTime = null;
    target.tvStatus = null;
    target.tvConsumeType = null;
  }
}
