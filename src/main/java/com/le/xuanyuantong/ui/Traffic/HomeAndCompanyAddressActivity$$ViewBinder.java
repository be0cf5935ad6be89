/*
 * Connects HomeAndCompanyAddressActivity to its layout. bind finds each required view in source by
 * id and casts it into the matching field. For the location row, the clear icon and the back
 * button, it also attaches a debouncing listener that forwards the tapped view to target.OnClick.
 * unbind sets the six fields back to null. The layout must contain all seven ids, because
 * findRequiredView fails when one is absent.
 */
package com.le.xuanyuantong.ui.Traffic;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.le.xuanyuantong.R;

public class HomeAndCompanyAddressActivity$$ViewBinder<T extends HomeAndCompanyAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The message string names both the field and the method, so a lookup failure reports every
    // member that needs this id.
    view = finder.findRequiredView(source, R.id.ll_my_location, "field 'llMyLocation' and method 'OnClick'");
    target.llMyLocation = finder.castView(view, R.id.ll_my_location, "field 'llMyLocation'");
    // The debouncing listener collapses rapid repeated taps into a single OnClick call. OnClick
    // then switches on the id of the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txtMyLocation, "field 'tvMylocation'");
    target.tvMylocation = finder.castView(view, R.id.txtMyLocation, "field 'tvMylocation'");
    view = finder.findRequiredView(source, R.id.edtLocation, "field 'edtLocation'");
    target.edtLocation = finder.castView(view, R.id.edtLocation, "field 'edtLocation'");
    view = finder.findRequiredView(source, R.id.lvSearchedLocation, "field 'lvSearchedLocation'");
    target.lvSearchedLocation = finder.castView(view, R.id.lvSearchedLocation, "field 'lvSearchedLocation'");
    view = finder.findRequiredView(source, R.id.img_clear, "field 'ivClear' and method 'OnClick'");
    target.ivClear = finder.castView(view, R.id.img_clear, "field 'ivClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
    // The back button is looked up only to attach its click handler. No field keeps it, so unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Only fields are released here. The listeners stay on the views, which go away with the
   * activity.
   */
  @Override public void unbind(T target) {
    target.llMyLocation = null;
    target.tvMylocation = null;
    target.edtLocation = null;
    target.lvSearchedLocation = null;
    target.ivClear = null;
    target.llEmpty = null;
  }
}
