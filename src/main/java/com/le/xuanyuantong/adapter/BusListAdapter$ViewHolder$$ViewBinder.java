/*
 * Fills a BusListAdapter row holder's three view fields and clears them again. ButterKnife.bind in
 * the holder's constructor reaches bind, which looks each view up in the row by id and casts it to
 * the field's type.
 */
package com.le.xuanyuantong.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.le.xuanyuantong.R;

public class BusListAdapter$ViewHolder$$ViewBinder<T extends BusListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted field name is only passed along for the message raised when a required view is
   * absent or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bus_code, "field 'tvBusCode'");
    target.tvBusCode = finder.castView(view, R.id.tv_bus_code, "field 'tvBusCode'");
    view = finder.findRequiredView(source, R.id.tv_next_station, "field 'tvNextStation'");
    target.tvNextStation = finder.castView(view, R.id.tv_next_station, "field 'tvNextStation'");
    view = finder.findRequiredView(source, R.id.img_type, "field 'imgType'");
    target.imgType = finder.castView(view, R.id.img_type, "field 'imgType'");
  }

  /**
   * Nulling the fields drops the holder's references to the row views.
   */
  @Override public void unbind(T target) {
    target.tvBusCode = null;
    target.tvNextStation = null;
    target.imgType = null;
  }
}
