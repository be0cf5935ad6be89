/*
 * Wires a SearchRouteActivity to its layout: bind looks up each required view in source by id,
 * casts it to the field's type and stores it on target. It also gives the location label, clear
 * icon, back button and open-map label a DebouncingOnClickListener that forwards to
 * target.onClick. unbind sets the eight view fields back to null. Both calls act only on the
 * target passed in, so bind must run before any of those fields is read.
 */
package com.le.xuanyuantong.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.le.xuanyuantong.R;

public class SearchRouteActivity$$ViewBinder<T extends com.le.xuanyuantong.ui.SearchRouteActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so
    // every view listed here must exist in the layout; the description names both the field and
    // the click method this view feeds.
    view = finder.findRequiredView(source, R.id.txtMyLocation, "field 'txtMyLocation' and method 'onClick'");
    target.txtMyLocation = finder.<TextView>castView(view, R.id.txtMyLocation, "field 'txtMyLocation'");
    // The debouncing wrapper drops rapid repeat clicks, so a double tap reaches onClick once; all
    // four listeners share the single onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edtLocation, "field 'edtLocation'");
    target.edtLocation = finder.<EditText>castView(view, R.id.edtLocation, "field 'edtLocation'");
    view = finder.findRequiredView(source, R.id.lvSearchedLocation, "field 'lvSearchedLocation'");
    target.lvSearchedLocation = finder.<ListView>castView(view, R.id.lvSearchedLocation, "field 'lvSearchedLocation'");
    view = finder.findRequiredView(source, R.id.img_clear, "field 'ivClear' and method 'onClick'");
    target.ivClear = finder.<ImageView>castView(view, R.id.img_clear, "field 'ivClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_init, "field 'layoutInit'");
    target.layoutInit = finder.<LinearLayout>castView(view, R.id.layout_init, "field 'layoutInit'");
    view = finder.findRequiredView(source, R.id.layout_history, "field 'layoutHistory'");
    target.layoutHistory = finder.<LinearLayout>castView(view, R.id.layout_history, "field 'layoutHistory'");
    view = finder.findRequiredView(source, R.id.list_route_history, "field 'listRouteHistory'");
    target.listRouteHistory = finder.<ListView>castView(view, R.id.list_route_history, "field 'listRouteHistory'");
    view = finder.findRequiredView(source, R.id.layout_result, "field 'layoutResult'");
    target.layoutResult = finder.<LinearLayout>castView(view, R.id.layout_result, "field 'layoutResult'");
    // btnBack and txtOpenMap only get a listener; no field on target holds them, which is why
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txtOpenMap, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.txtMyLocation = null;
    target.edtLocation = null;
    target.lvSearchedLocation = null;
    target.ivClear = null;
    target.layoutInit = null;
    target.layoutHistory = null;
    target.listRouteHistory = null;
    target.layoutResult = null;
  }
}
