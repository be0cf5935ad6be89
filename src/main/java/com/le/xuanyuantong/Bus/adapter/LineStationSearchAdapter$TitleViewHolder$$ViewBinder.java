/*
 * ButterKnife binder that fills TitleViewHolder.txtName from the row's required txt_name view on
 * bind. unbind drops that reference so the holder keeps no view.
 */
package com.le.xuanyuantong.Bus.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.le.xuanyuantong.R;

public class LineStationSearchAdapter$TitleViewHolder$$ViewBinder<T extends LineStationSearchAdapter.TitleViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txt_name, "field 'txtName'");
  }

  @Override
  public void unbind(T target) {
    target.txtName = null;
  }
}
