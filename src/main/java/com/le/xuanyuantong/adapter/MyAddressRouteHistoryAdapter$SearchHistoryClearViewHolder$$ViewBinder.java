/*
 * Points the clear-history holder's layoutMain field at the view with the id layoutMain. A missing
 * view fails the bind, and unbind nulls the field again.
 */
package com.le.xuanyuantong.adapter;

import butterknife.ButterKnife;

import com.le.xuanyuantong.R;

public class MyAddressRouteHistoryAdapter$SearchHistoryClearViewHolder$$ViewBinder<T extends MyAddressRouteHistoryAdapter.SearchHistoryClearViewHolder>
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
