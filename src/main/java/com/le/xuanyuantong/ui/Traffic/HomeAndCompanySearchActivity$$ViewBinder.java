/*
 * Connects HomeAndCompanySearchActivity to its layout. It finds six required views by id and casts
 * each into its field, and unbind sets them back to null. No listeners are attached here: the
 * activity wires the back and search buttons itself in initEvent.
 */
package com.le.xuanyuantong.ui.Traffic;

import android.view.View;

import butterknife.ButterKnife;

import com.le.xuanyuantong.R;

public class HomeAndCompanySearchActivity$$ViewBinder<T extends HomeAndCompanySearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch'");
    target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'");
    view = finder.findRequiredView(source, R.id.et_destination, "field 'etDestination'");
    target.etDestination = finder.castView(view, R.id.et_destination, "field 'etDestination'");
    // The field name differs from the id, and the message string uses the field name.
    view = finder.findRequiredView(source, R.id.lvBusResult, "field 'mBusResultList'");
    target.mBusResultList = finder.castView(view, R.id.lvBusResult, "field 'mBusResultList'");
    view = finder.findRequiredView(source, R.id.et_my_location, "field 'etMyLocation'");
    target.etMyLocation = finder.castView(view, R.id.et_my_location, "field 'etMyLocation'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
  }

  /**
   * Clears the same six fields that bind set.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvSearch = null;
    target.etDestination = null;
    target.mBusResultList = null;
    target.etMyLocation = null;
    target.llEmpty = null;
  }
}
