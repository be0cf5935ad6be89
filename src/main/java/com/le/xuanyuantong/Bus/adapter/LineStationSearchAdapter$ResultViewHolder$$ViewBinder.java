/*
 * ButterKnife binder for LineStationSearchAdapter.ResultViewHolder. bind looks up the required
 * img_type and txt_name views and casts them into imgType and txtName. It fails with the quoted
 * field name if either view is missing. unbind nulls both fields.
 */
package com.le.xuanyuantong.Bus.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.le.xuanyuantong.R;

public class LineStationSearchAdapter$ResultViewHolder$$ViewBinder<T extends LineStationSearchAdapter.ResultViewHolder> implements ButterKnife.ViewBinder<T> {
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
    target.imgType = null;
    target.txtName = null;
  }
}
