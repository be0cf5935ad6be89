/*
 * Connects a ResultViewHolder's imgType and txtName fields to the views with ids img_type and
 * txt_name in the given source. findRequiredView fails with the field name in its message when a
 * view is missing.
 */
package com.le.xuanyuantong.Bus.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.le.xuanyuantong.R;

public class LineStationPoiMoreAdapter$ResultViewHolder$$ViewBinder<T extends LineStationPoiMoreAdapter.ResultViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_type, "field 'imgType'");
    target.imgType = finder.castView(view, R.id.img_type, "field 'imgType'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txt_name, "field 'txtName'");
  }

  @Override
  public void unbind(T target) {
    // Clearing both fields drops the holder's references to the views.
    target.imgType = null;
    target.txtName = null;
  }
}
