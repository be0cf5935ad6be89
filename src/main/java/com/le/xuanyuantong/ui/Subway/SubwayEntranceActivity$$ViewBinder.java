/*
 * Connects SubwayEntranceActivity to its layout: bind stores the map view, the entrance list and
 * the title in the activity's fields, and sends clicks on the back view to its OnClick. unbind
 * clears the three fields.
 */
package com.le.xuanyuantong.ui.Subway;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps2d.MapView;
import com.le.xuanyuantong.R;

public class SubwayEntranceActivity$$ViewBinder<T extends com.le.xuanyuantong.ui.Subway.SubwayEntranceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mapView, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.mapView, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.lv_bus_info, "field 'lvInfo'");
    target.lvInfo = finder.castView(view, R.id.lv_bus_info, "field 'lvInfo'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The back view only gets a debouncing listener, which ignores a click that follows another
    // too closely. It is stored in no field.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mapView = null;
    target.lvInfo = null;
    target.tvTitle = null;
  }
}
