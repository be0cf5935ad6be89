/*
 * Sets tvRouteName of a RouteSearchHistoryAdapter.RouteSearchHolder to the view with id
 * tv_route_search_name when ButterKnife.bind runs on that holder, and unbind sets it back to null.
 * findRequiredView fails when the row layout lacks that id, so the item layout must contain it.
 */
package com.le.xuanyuantong.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.le.xuanyuantong.R;

public class RouteSearchHistoryAdapter$RouteSearchHolder$$ViewBinder<T extends RouteSearchHistoryAdapter.RouteSearchHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_route_search_name, "field 'tvRouteName'");
    target.tvRouteName = finder.castView(view, R.id.tv_route_search_name, "field 'tvRouteName'");
  }

  @Override public void unbind(T target) {
    target.tvRouteName = null;
  }
}
