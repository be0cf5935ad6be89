/*
 * Connects the city picker's search box, city list, index side bar, overlay text view and location
 * button to CitySelectActivity's fields. The location button and the title's left icon both send
 * clicks to the activity's one onClick, which tells them apart by view id. unbind clears only the
 * stored fields.
 */
package com.le.xuanyuantong.ui.Home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.le.xuanyuantong.R;

public class CitySelectActivity$$ViewBinder<T extends CitySelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_title, "field 'searchText'");
    target.searchText = finder.castView(view, R.id.et_title, "field 'searchText'");
    view = finder.findRequiredView(source, R.id.lv_city, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv_city, "field 'lv'");
    view = finder.findRequiredView(source, R.id.sideBar, "field 'indexBar'");
    target.indexBar = finder.castView(view, R.id.sideBar, "field 'indexBar'");
    view = finder.findRequiredView(source, R.id.item_caption_position, "field 'txtOverlay'");
    target.txtOverlay = finder.castView(view, R.id.item_caption_position, "field 'txtOverlay'");
    // The location button is both stored and given a listener, so one lookup serves both, and the
    // listener goes on that same view object.
    view = finder.findRequiredView(source, R.id.btn_location, "field 'btnLocation' and method 'onClick'");
    target.btnLocation = finder.castView(view, R.id.btn_location, "field 'btnLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The left title icon is looked up only for its listener and is never stored, so unbind has no
    // field to clear for it.
    view = finder.findRequiredView(source, R.id.iv_title_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.searchText = null;
    target.lv = null;
    target.indexBar = null;
    target.txtOverlay = null;
    target.btnLocation = null;
  }
}
