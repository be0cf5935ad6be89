/*
 * Wires the address-selection screen's views into the activity's fields and sends clicks on the
 * location, map, delete-history and back controls to its single onClick method. bind looks up each
 * required view by id in the source, casts it into the matching target field, and attaches a
 * debouncing listener to each clickable one. unbind clears the same twelve fields afterwards. bind
 * must run before the activity reads any of these fields.
 */
package com.le.xuanyuantong.Bus;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.le.xuanyuantong.R;

public class SelectAddressActivity$$ViewBinder<T extends SelectAddressActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws, with the given description in its message, when an id is absent from
   * the inflated layout. A renamed layout id therefore fails here at bind time, not later as a
   * null field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.editText_place, "field 'editText_place'");
    target.editText_place = finder.castView(view, R.id.editText_place, "field 'editText_place'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.btn_locaiton, "field 'btn_locaiton' and method 'onClick'");
    target.btn_locaiton = finder.castView(view, R.id.btn_locaiton, "field 'btn_locaiton'");
    // The debouncing listener ignores a click that arrives before an earlier click from any
    // debounced view has been handled. A quick double tap therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_map, "field 'btn_map' and method 'onClick'");
    target.btn_map = finder.castView(view, R.id.btn_map, "field 'btn_map'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // history_main_layout and search_main_layout are the two panels the activity swaps between as
    // the text box empties or fills.
    view = finder.findRequiredView(source, R.id.history_main_layout, "field 'history_main_layout'");
    target.history_main_layout = finder.castView(view, R.id.history_main_layout, "field 'history_main_layout'");
    view = finder.findRequiredView(source, R.id.delete_history_btn, "field 'delete_history_btn' and method 'onClick'");
    target.delete_history_btn = finder.castView(view, R.id.delete_history_btn, "field 'delete_history_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.history_list_view, "field 'history_list_view'");
    target.history_list_view = finder.castView(view, R.id.history_list_view, "field 'history_list_view'");
    view = finder.findRequiredView(source, R.id.no_history_data_view, "field 'no_history_data_view'");
    target.no_history_data_view = finder.castView(view, R.id.no_history_data_view, "field 'no_history_data_view'");
    view = finder.findRequiredView(source, R.id.search_main_layout, "field 'search_main_layout'");
    target.search_main_layout = finder.castView(view, R.id.search_main_layout, "field 'search_main_layout'");
    view = finder.findRequiredView(source, R.id.search_list_view, "field 'search_list_view'");
    target.search_list_view = finder.castView(view, R.id.search_list_view, "field 'search_list_view'");
    view = finder.findRequiredView(source, R.id.no_search_data_view, "field 'no_search_data_view'");
    target.no_search_data_view = finder.castView(view, R.id.no_search_data_view, "field 'no_search_data_view'");
    // tv_back is looked up only to attach the click handler. The activity keeps no field for it,
    // so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields that bind assigned are set to null. The click listeners stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.editText_place = null;
    target.progressBar = null;
    target.btn_locaiton = null;
    target.btn_map = null;
    target.history_main_layout = null;
    target.delete_history_btn = null;
    target.history_list_view = null;
    target.no_history_data_view = null;
    target.search_main_layout = null;
    target.search_list_view = null;
    target.no_search_data_view = null;
  }
}
