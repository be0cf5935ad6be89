/*
 * Connects the forgot-password screen's views to the activity's fields and click handler. For each
 * id, bind calls findRequiredView on the source and casts the result into the matching field of
 * the target. The code button, both eye icons, the back text and the next button each get a
 * DebouncingOnClickListener that forwards the clicked view to the target's single OnClick
 * dispatcher. unbind sets the eight view fields back to null and leaves the listeners on the
 * views.
 */
package com.le.xuanyuantong.ui.Login_Register;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.le.xuanyuantong.R;

public class ForgetPwdActivity$$ViewBinder<T extends com.le.xuanyuantong.ui.Login_Register.ForgetPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The one local is reused for every lookup. Each findRequiredView call fails with its quoted
    // description if the id is missing from the layout, so the layout and these fields must stay
    // in step.
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.bt_code, "field 'btCode' and method 'OnClick'");
    target.btCode = finder.castView(view, R.id.bt_code, "field 'btCode'");
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap reaches OnClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.et_pwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.et_repwd, "field 'etRepwd'");
    target.etRepwd = finder.castView(view, R.id.et_repwd, "field 'etRepwd'");
    view = finder.findRequiredView(source, R.id.iv_pwd_status, "field 'ivPwdStatus' and method 'OnClick'");
    target.ivPwdStatus = finder.castView(view, R.id.iv_pwd_status, "field 'ivPwdStatus'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_pwd_status1, "field 'ivPwdStatus1' and method 'OnClick'");
    target.ivPwdStatus1 = finder.castView(view, R.id.iv_pwd_status1, "field 'ivPwdStatus1'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    // tv_back and bt_next are looked up only to attach a click handler. No field on the target
    // holds them, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bt_next, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
  }

  /**
   * After this runs, any code that reads these fields on the target gets null.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.etName = null;
    target.etCode = null;
    target.btCode = null;
    target.etPwd = null;
    target.etRepwd = null;
    target.ivPwdStatus = null;
    target.ivPwdStatus1 = null;

  }
}
