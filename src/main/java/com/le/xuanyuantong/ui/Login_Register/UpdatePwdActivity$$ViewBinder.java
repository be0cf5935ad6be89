/*
 * Connects UpdatePwdActivity to its layout: bind looks up each view by id, casts it into the
 * matching activity field, and gives the clickable views a listener that forwards to
 * target.onClick. The fields stay null until ButterKnife.bind runs this code, so onCreate binds
 * before it touches any of them. unbind clears only the fields and leaves the listeners on the
 * views.
 */
package com.le.xuanyuantong.ui.Login_Register;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.le.xuanyuantong.R;

public class UpdatePwdActivity$$ViewBinder<T extends UpdatePwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.et_old_pwd, "field 'etOldPwd'");
    target.etOldPwd = finder.castView(view, R.id.et_old_pwd, "field 'etOldPwd'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.et_pwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.et_repwd, "field 'etRepwd'");
    target.etRepwd = finder.castView(view, R.id.et_repwd, "field 'etRepwd'");
    // This view is both a field and a click target, so it is cast into ivBankPwdStatus and also
    // given a listener. The quoted text only feeds the error findRequiredView raises when the id
    // is missing from the layout.
    view = finder.findRequiredView(source, R.id.iv_bank_pwd_status, "field 'ivBankPwdStatus' and method 'onClick'");
    target.ivBankPwdStatus = finder.castView(view, R.id.iv_bank_pwd_status, "field 'ivBankPwdStatus'");
    // DebouncingOnClickListener collapses rapid repeated taps, so a quick double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bank_pwd, "field 'bankPwd' and method 'onClick'");
    target.bankPwd = finder.castView(view, R.id.bank_pwd, "field 'bankPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // tv_back and bt_next get a listener but no field, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_next, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.etOldPwd = null;
    target.etPwd = null;
    target.etRepwd = null;
    target.ivBankPwdStatus = null;
    target.bankPwd = null;
  }
}
