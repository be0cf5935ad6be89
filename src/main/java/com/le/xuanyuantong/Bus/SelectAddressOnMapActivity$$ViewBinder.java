/*
 * Binds the map-pick screen's five views into SelectAddressOnMapActivity's fields and sends clicks
 * on the back and confirm views to its OnClick method. unbind clears those same five fields
 * afterwards. bind must run before the activity reads any of them, including mapView, which the
 * activity's onCreate uses right after binding.
 */
package com.le.xuanyuantong.Bus;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.le.xuanyuantong.R;

public class SelectAddressOnMapActivity$$ViewBinder<T extends SelectAddressOnMapActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back view is kept as a field here as well as getting the click handler.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tv_back' and method 'OnClick'");
    target.tv_back = finder.castView(view, R.id.tv_back, "field 'tv_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mapView, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.mapView, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.name_view, "field 'nameView'");
    target.nameView = finder.castView(view, R.id.name_view, "field 'nameView'");
    // The confirm view goes to the same OnClick method, which tells it apart from the back view by
    // id.
    view = finder.findRequiredView(source, R.id.sure_btn, "field 'sureBtn' and method 'OnClick'");
    target.sureBtn = finder.castView(view, R.id.sure_btn, "field 'sureBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared. The listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.tv_back = null;
    target.mapView = null;
    target.tvTitle = null;
    target.nameView = null;
    target.sureBtn = null;
  }
}
