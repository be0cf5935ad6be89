/*
 * Fills the route-history holder's layoutMain, txtName and txtAddress from the inflated row, using
 * ids with the same names. Each view is required, so a missing one fails the bind. unbind nulls
 * the same three fields.
 */
package com.le.xuanyuantong.adapter;

import butterknife.ButterKnife;

import com.le.xuanyuantong.R;

public class MyAddressRouteHistoryAdapter$SearchHistoryViewHolder$$ViewBinder<T extends MyAddressRouteHistoryAdapter.SearchHistoryViewHolder>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    target.layoutMain = finder.castView(finder.findRequiredView(source, R.id.layoutMain, "field 'layoutMain'"), R.id.layoutMain, "field 'layoutMain'");
    target.txtName = finder.castView(finder.findRequiredView(source, R.id.txtName, "field 'txtName'"), R.id.txtName, "field 'txtName'");
    target.txtAddress = finder.castView(finder.findRequiredView(source, R.id.txtAddress, "field 'txtAddress'"), R.id.txtAddress, "field 'txtAddress'");
  }

  @Override
  public void unbind(T target)
  {
    target.layoutMain = null;
    target.txtName = null;
    target.txtAddress = null;
  }
}
