/*
 * Points the add-address holder's layoutMain field at the view with the id layoutMain.
 * findRequiredView fails the bind if that view is absent, and unbind drops the reference.
 */
package com.le.xuanyuantong.adapter;

import butterknife.ButterKnife;

import com.le.xuanyuantong.R;

public class MyAddressRouteHistoryAdapter$AddMyAddressViewHolder$$ViewBinder<T extends MyAddressRouteHistoryAdapter.AddMyAddressViewHolder>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    target.layoutMain = finder.castView(finder.findRequiredView(source, R.id.layoutMain, "field 'layoutMain'"), R.id.layoutMain, "field 'layoutMain'");
  }

  @Override
  public void unbind(T target)
  {
    target.layoutMain = null;
  }
}
