/*
 * Connects the bus detail screen's views to the activity's fields by resource id, and sends clicks
 * on the back text and the exchange layout to the activity's onClick(View).
 */
package com.le.xuanyuantong.ui.Traffic;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.le.xuanyuantong.R;

public class BusDetailActivity$$ViewBinder<T extends com.le.xuanyuantong.ui.Traffic.BusDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field or method that needed this id, so a layout without it
    // fails with a message that points here.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onClick'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    // The debouncing listener guards against double taps and passes the tapped view on, so onClick
    // can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.txtStartEndStation, "field 'txtStartEndStation'");
    target.txtStartEndStation = finder.castView(view, R.id.txtStartEndStation, "field 'txtStartEndStation'");
    view = finder.findRequiredView(source, R.id.txtSameStationRoute, "field 'txtSameStationRoute'");
    target.txtSameStationRoute = finder.castView(view, R.id.txtSameStationRoute, "field 'txtSameStationRoute'");
    view = finder.findRequiredView(source, R.id.txtTimeTable, "field 'txtTimeTable'");
    target.txtTimeTable = finder.castView(view, R.id.txtTimeTable, "field 'txtTimeTable'");
    view = finder.findRequiredView(source, R.id.lvStation, "field 'lvStation'");
    target.lvStation = finder.castView(view, R.id.lvStation, "field 'lvStation'");
    // The exchange layout is looked up only to attach the click listener, so no field keeps it and
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.layoutExchange, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * This clears exactly the seven fields that bind set. The click listeners stay on the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.tvBack = null;
    target.tvRight = null;
    target.tvTitle = null;
    target.txtStartEndStation = null;
    target.txtSameStationRoute = null;
    target.txtTimeTable = null;
    target.lvStation = null;
  }
}
