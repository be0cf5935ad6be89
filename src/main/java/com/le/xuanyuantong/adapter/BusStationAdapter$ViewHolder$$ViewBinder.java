/*
 * Fills a BusStationAdapter holder's four view fields, two images and two text views, by looking
 * each one up by id in the row and casting it to the field's type. unbind sets the same four
 * fields back to null. A row layout that lacks any of these ids fails in bind.
 */
package com.le.xuanyuantong.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.le.xuanyuantong.R;

public class BusStationAdapter$ViewHolder$$ViewBinder<T extends BusStationAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgLocation, "field 'imgLocation'");
    target.imgLocation = finder.castView(view, R.id.imgLocation, "field 'imgLocation'");
    view = finder.findRequiredView(source, R.id.imgIndicator, "field 'imgIndicator'");
    target.imgIndicator = finder.castView(view, R.id.imgIndicator, "field 'imgIndicator'");
    view = finder.findRequiredView(source, R.id.txtID, "field 'txtID'");
    target.txtID = finder.castView(view, R.id.txtID, "field 'txtID'");
    view = finder.findRequiredView(source, R.id.txtName, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txtName, "field 'txtName'");
  }

  /**
   * Leaves the holder with no references to the row's views.
   */
  @Override public void unbind(T target) {
    target.imgLocation = null;
    target.imgIndicator = null;
    target.txtID = null;
    target.txtName = null;
  }
}
