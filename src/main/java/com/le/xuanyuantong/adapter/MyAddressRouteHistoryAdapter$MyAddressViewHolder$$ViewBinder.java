/*
 * Fills the six view fields of the saved-address row holder. Each field is looked up in the
 * inflated row by an id of the same name. findRequiredView fails the bind if any of those views is
 * missing, and castView converts each found view to the field's declared type.
 */
package com.le.xuanyuantong.adapter;

import butterknife.ButterKnife;

import com.le.xuanyuantong.R;

public class MyAddressRouteHistoryAdapter$MyAddressViewHolder$$ViewBinder<T extends MyAddressRouteHistoryAdapter.MyAddressViewHolder>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    target.layoutMain = finder.castView(finder.findRequiredView(source, R.id.layoutMain, "field 'layoutMain'"), R.id.layoutMain, "field 'layoutMain'");
    target.imgType = finder.castView(finder.findRequiredView(source, R.id.imgType, "field 'imgType'"), R.id.imgType, "field 'imgType'");
    target.txtName = finder.castView(finder.findRequiredView(source, R.id.txtName, "field 'txtName'"), R.id.txtName, "field 'txtName'");
    target.txtAddress = finder.castView(finder.findRequiredView(source, R.id.txtAddress, "field 'txtAddress'"), R.id.txtAddress, "field 'txtAddress'");
    target.txtTip = finder.castView(finder.findRequiredView(source, R.id.txtTip, "field 'txtTip'"), R.id.txtTip, "field 'txtTip'");
    target.imgMenu = finder.castView(finder.findRequiredView(source, R.id.imgMenu, "field 'imgMenu'"), R.id.imgMenu, "field 'imgMenu'");
  }

  @Override
  public void unbind(T target)
  {
    // Unbind clears every field set in bind, so the holder keeps no views once released.
    target.layoutMain = null;
    target.imgType = null;
    target.txtName = null;
    target.txtAddress = null;
    target.txtTip = null;
    target.imgMenu = null;
  }
}
