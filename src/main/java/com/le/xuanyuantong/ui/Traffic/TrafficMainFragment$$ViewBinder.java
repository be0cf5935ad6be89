/*
 * Connects each field of the traffic fragment to the view with the matching id in the inflated
 * layout. It also routes clicks from five of those views to the fragment's single OnClick method.
 * bind fills fifteen fields and the click listeners; unbind sets the same fifteen fields back to
 * null. The fragment calls bind right after inflating its layout and unbind when its view is
 * destroyed, so the fields are non-null only between those two calls.
 */
package com.le.xuanyuantong.ui.Traffic;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.le.xuanyuantong.R;

public class TrafficMainFragment$$ViewBinder<T extends TrafficMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each cast and listener must follow its own
    // findRequiredView call before the next lookup replaces it.
    View view;
    // findRequiredView throws if the id is absent from the layout, and its message names the field
    // so the failure can be traced; a missing view therefore stops binding instead of leaving a
    // null field.
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    // castView casts the found view to the declared type of the field; a layout view of another
    // class fails here with the same description.
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.tv_traffic_search, "field 'tvTrafficSearch' and method 'OnClick'");
    target.tvTrafficSearch = finder.castView(view, R.id.tv_traffic_search, "field 'tvTrafficSearch'");
    // The debouncing listener drops clicks that come in before the previous click has been
    // handled, so a quick double tap starts only one screen. Every click reaches OnClick with the
    // clicked view, and OnClick tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gv_total_quick, "field 'classifyGridView'");
    target.classifyGridView = finder.castView(view, R.id.gv_total_quick, "field 'classifyGridView'");
    view = finder.findRequiredView(source, R.id.convenientBanner, "field 'banner_home'");
    target.banner_home = finder.castView(view, R.id.convenientBanner, "field 'banner_home'");
    view = finder.findRequiredView(source, R.id.tv_home, "field 'tvHome'");
    target.tvHome = finder.castView(view, R.id.tv_home, "field 'tvHome'");
    view = finder.findRequiredView(source, R.id.tv_go_home, "field 'tvGoHome' and method 'OnClick'");
    target.tvGoHome = finder.castView(view, R.id.tv_go_home, "field 'tvGoHome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_go_company, "field 'tvGoCompany' and method 'OnClick'");
    target.tvGoCompany = finder.castView(view, R.id.tv_go_company, "field 'tvGoCompany'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_company, "field 'tvCompany'");
    target.tvCompany = finder.castView(view, R.id.tv_company, "field 'tvCompany'");
    view = finder.findRequiredView(source, R.id.iv_weather, "field 'ivWeather'");
    target.ivWeather = finder.castView(view, R.id.iv_weather, "field 'ivWeather'");
    view = finder.findRequiredView(source, R.id.tv_weather, "field 'tvWeather'");
    target.tvWeather = finder.castView(view, R.id.tv_weather, "field 'tvWeather'");
    view = finder.findRequiredView(source, R.id.tv_temperature, "field 'tvTemperature'");
    target.tvTemperature = finder.castView(view, R.id.tv_temperature, "field 'tvTemperature'");
    view = finder.findRequiredView(source, R.id.tv_wind, "field 'tvWind'");
    target.tvWind = finder.castView(view, R.id.tv_wind, "field 'tvWind'");
    view = finder.findRequiredView(source, R.id.tv_data, "field 'tvData'");
    target.tvData = finder.castView(view, R.id.tv_data, "field 'tvData'");
    view = finder.findRequiredView(source, R.id.ll_company_address, "field 'llCompanyAddress' and method 'OnClick'");
    target.llCompanyAddress = finder.castView(view, R.id.ll_company_address, "field 'llCompanyAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_home_address, "field 'llHomeAddress' and method 'OnClick'");
    target.llHomeAddress = finder.castView(view, R.id.ll_home_address, "field 'llHomeAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Nulling every field stops the fragment from holding views of a layout that is gone; any code
   * that touches these fields after this call gets null.
   */
  @Override
  public void unbind(T target) {
    target.tvLocation = null;
    target.tvTrafficSearch = null;
    target.classifyGridView = null;
    target.banner_home = null;
    target.tvHome = null;
    target.tvGoHome = null;
    target.tvGoCompany = null;
    target.tvCompany = null;
    target.ivWeather = null;
    target.tvWeather = null;
    target.tvTemperature = null;
    target.tvWind = null;
    target.tvData = null;
    target.llCompanyAddress = null;
    target.llHomeAddress = null;
  }
}
