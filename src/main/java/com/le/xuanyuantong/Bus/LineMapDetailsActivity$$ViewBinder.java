/*
 * Binds the line-map screen's views by looking up eight views in the source by resource id and
 * storing each one in a field of the activity. The back view and the up/down switch button also
 * get click listeners that forward to the activity's OnClick, and unbind clears every field again.
 */
package com.le.xuanyuantong.Bus;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.le.xuanyuantong.R;

/**
 * The description strings passed with each lookup only appear in the error that findRequiredView
 * throws when a required id is absent from the layout, so a missing view fails binding at once
 * instead of leaving a null field.
 */
public class LineMapDetailsActivity$$ViewBinder<T extends LineMapDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tv_back' and method 'OnClick'");
    target.tv_back = finder.castView(view, R.id.tv_back, "field 'tv_back'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap on back reaches
    // OnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mapView, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.mapView, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.line_start_end_station_name_view, "field 'lineStartEndStationNameView'");
    target.lineStartEndStationNameView = finder.castView(view, R.id.line_start_end_station_name_view, "field 'lineStartEndStationNameView'");
    view = finder.findRequiredView(source, R.id.line_start_time_view, "field 'lineStartTimeView'");
    target.lineStartTimeView = finder.castView(view, R.id.line_start_time_view, "field 'lineStartTimeView'");
    view = finder.findRequiredView(source, R.id.line_end_time_view, "field 'lineEndTimeView'");
    target.lineEndTimeView = finder.castView(view, R.id.line_end_time_view, "field 'lineEndTimeView'");
    view = finder.findRequiredView(source, R.id.line_price_view, "field 'linePriceView'");
    target.linePriceView = finder.castView(view, R.id.line_price_view, "field 'linePriceView'");
    view = finder.findRequiredView(source, R.id.line_up_down_switch_btn, "field 'lineUpDownSwitchBtn' and method 'OnClick'");
    target.lineUpDownSwitchBtn = finder.castView(view, R.id.line_up_down_switch_btn, "field 'lineUpDownSwitchBtn'");
    // The same debounced forwarding is used here, so OnClick must branch on the view id to tell
    // the switch button from the back view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Nulling the fields drops the references to the views, and they stay null until bind runs
   * again.
   */
  @Override public void unbind(T target) {
    target.tv_back = null;
    target.mapView = null;
    target.tvTitle = null;
    target.lineStartEndStationNameView = null;
    target.lineStartTimeView = null;
    target.lineEndTimeView = null;
    target.linePriceView = null;
    target.lineUpDownSwitchBtn = null;
  }
}
