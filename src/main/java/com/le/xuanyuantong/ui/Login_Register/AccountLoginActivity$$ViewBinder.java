/*
 * Connects the views of AccountLoginActivity's layout to its fields and sends clicks on four of
 * them to its OnClick method. bind looks up each view by id in source and casts it into the
 * matching field on target. The password login button and the SMS-login, forgot-password and
 * register links each get a listener that passes the clicked view to target.OnClick, which
 * switches on the view's id. unbind clears the same eight fields. bind has to run after the layout
 * is inflated; the activity calls it right after setContentView.
 */
package com.le.xuanyuantong.ui.Login_Register;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.view.CircleImageView;

public class AccountLoginActivity$$ViewBinder<T extends com.le.xuanyuantong.ui.Login_Register.AccountLoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error that includes the description string when the id is not
   * in the inflated layout, so a missing view is reported at bind time rather than as a later
   * NullPointerException.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_login_head, "field 'ivLoginHead'");
    target.ivLoginHead = finder.castView(view, R.id.iv_login_head, "field 'ivLoginHead'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.ll_pwd_login, "field 'llPwdLogin'");
    target.llPwdLogin = finder.castView(view, R.id.ll_pwd_login, "field 'llPwdLogin'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.et_pwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.btn_pwd_login, "field 'btnPwdLogin' and method 'OnClick'");
    target.btnPwdLogin = finder.castView(view, R.id.btn_pwd_login, "field 'btnPwdLogin'");
    // DebouncingOnClickListener drops clicks that arrive while a previous click is still being
    // handled, so a quick double tap on the login button starts only one login chain.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sms_login, "field 'tvSmsLogin' and method 'OnClick'");
    target.tvSmsLogin = finder.castView(view, R.id.tv_sms_login, "field 'tvSmsLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'OnClick'");
    target.tvForgetPwd = finder.castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'OnClick'");
    target.tvRegister = finder.castView(view, R.id.tv_register, "field 'tvRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.ivLoginHead = null;
    target.etPhone = null;
    target.llPwdLogin = null;
    target.etPwd = null;
    target.btnPwdLogin = null;
    target.tvSmsLogin = null;
    target.tvForgetPwd = null;
    target.tvRegister = null;
  }
}
