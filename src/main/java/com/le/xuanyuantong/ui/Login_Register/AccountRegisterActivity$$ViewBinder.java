/*
 * Wires the registration screen's widgets into AccountRegisterActivity through ButterKnife. bind
 * looks up each view by its resource id in the source and casts it into the matching activity
 * field. For the code button, both eye icons, back, register, protocol and privacy views it also
 * attaches a listener that forwards the click to the activity's single OnClick dispatcher. unbind
 * clears the ten view fields again, so bind must run before the activity touches them.
 */
package com.le.xuanyuantong.ui.Login_Register;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.le.xuanyuantong.R;

public class AccountRegisterActivity$$ViewBinder<T extends com.le.xuanyuantong.ui.Login_Register.AccountRegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each view fills its field and, where a listener is
    // needed, is also the view that receives it.
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted text names the
    // field in that error, so a missing widget shows up at bind time instead of as a later null.
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.bt_code, "field 'btCode' and method 'OnClick'");
    target.btCode = finder.castView(view, R.id.bt_code, "field 'btCode'");
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap on the code button starts
    // one request, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.et_pwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.iv_pwd_status, "field 'ivPwdStatus' and method 'OnClick'");
    target.ivPwdStatus = finder.castView(view, R.id.iv_pwd_status, "field 'ivPwdStatus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_register, "field 'cbRegister'");
    target.cbRegister = finder.castView(view, R.id.cb_register, "field 'cbRegister'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.et_sure_pwd, "field 'etSurePwd'");
    target.etSurePwd = finder.castView(view, R.id.et_sure_pwd, "field 'etSurePwd'");
    view = finder.findRequiredView(source, R.id.iv_sure_pwd_status, "field 'ivSurePwdStatus' and method 'OnClick'");
    target.ivSurePwdStatus = finder.castView(view, R.id.iv_sure_pwd_status, "field 'ivSurePwdStatus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_share_code, "field 'etShareCode'");
    target.etShareCode = finder.castView(view, R.id.et_share_code, "field 'etShareCode'");
    // Back, register, protocol and privacy get only a listener; the activity keeps no field for
    // them, which is why unbind does not touch them.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_register, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_protocol, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_privacy, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only fields are cleared; the listeners stay attached to the views and still hold the target.
    target.etName = null;
    target.etCode = null;
    target.btCode = null;
    target.etPwd = null;
    target.ivPwdStatus = null;
    target.cbRegister = null;
    target.tvTitle = null;
    target.etSurePwd = null;
    target.ivSurePwdStatus = null;
    target.etShareCode = null;
  }
}
