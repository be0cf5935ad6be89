/*
 * Connects the SMS login screen's views to the activity. Each id is looked up with
 * findRequiredView and cast into its field. The code button, the login button and the back text
 * each get a DebouncingOnClickListener that passes the clicked view to the activity's OnClick.
 * unbind sets the five fields back to null.
 */
package com.le.xuanyuantong.ui.Login_Register;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.le.xuanyuantong.R;

public class SmsLoginActivity$$ViewBinder<T extends com.le.xuanyuantong.ui.Login_Register.SmsLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A lookup fails with its quoted description if the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.et_cellphone, "field 'etCellPhone'");
    target.etCellPhone = finder.castView(view, R.id.et_cellphone, "field 'etCellPhone'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.bt_code, "field 'btCode' and method 'OnClick'");
    target.btCode = finder.castView(view, R.id.bt_code, "field 'btCode'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    // The login button is both stored in a field and given a listener, unlike tv_back, which only
    // gets a listener.
    view = finder.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'OnClick'");
    target.btLogin = finder.castView(view, R.id.bt_login, "field 'btLogin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // tv_back has no field on the target, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.etCellPhone = null;
    target.etCode = null;
    target.btCode = null;
    target.btLogin = null;
    target.tvTitle = null;

  }
}
