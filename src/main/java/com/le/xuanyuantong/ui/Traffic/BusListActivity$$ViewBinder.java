/*
 * Connects the bus list screen's views to the activity's fields by resource id, and sends back
 * clicks to the activity's no-argument onClick(). unbind clears the same five fields.
 */
package com.le.xuanyuantong.ui.Traffic;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.le.xuanyuantong.R;

public class BusListActivity$$ViewBinder<T extends com.le.xuanyuantong.ui.Traffic.BusListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onClick'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    // The target's onClick() takes no view, so every click through this listener ends the screen
    // the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // Here the field names differ from the ids: llBusResult fills mBusResultLayout and lvBusResult
    // fills mBusResultList.
    view = finder.findRequiredView(source, R.id.llBusResult, "field 'mBusResultLayout'");
    target.mBusResultLayout = finder.castView(view, R.id.llBusResult, "field 'mBusResultLayout'");
    view = finder.findRequiredView(source, R.id.lvBusResult, "field 'mBusResultList'");
    target.mBusResultList = finder.castView(view, R.id.lvBusResult, "field 'mBusResultList'");
  }

  /**
   * Only fields are cleared here. The back listener remains on its view.
   */
  @Override public void unbind(T target) {
    target.tvBack = null;
    target.tvRight = null;
    target.tvTitle = null;
    target.mBusResultLayout = null;
    target.mBusResultList = null;
  }
}
