/*
 * Looks up the payment-password screen's views by resource id and assigns them to
 * PayPasswordActivity's package-visible fields: six digit display boxes, ten digit keys, and the
 * delete and cancel images. Each lookup goes through findRequiredView, so a layout missing any of
 * these ids makes binding fail with the field name in its message. castView converts each view to
 * its field's declared type. unbind sets the same eighteen fields back to null.
 */
package com.le.xuanyuantong.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.le.xuanyuantong.R;

public class PayPasswordActivity$$ViewBinder<T extends com.le.xuanyuantong.ui.PayPasswordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every field must be set here before PayPasswordActivity.initData copies them into arrays,
   * which is why onCreate calls ButterKnife.bind first.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Box ids one to six go to tvBox1 through tvBox6, which become indexes 0 to 5 of tvList and
    // fix the order in which digits fill.
    view = finder.findRequiredView(source, R.id.pay_box1, "field 'tvBox1'");
    target.tvBox1 = finder.castView(view, R.id.pay_box1, "field 'tvBox1'");
    view = finder.findRequiredView(source, R.id.pay_box2, "field 'tvBox2'");
    target.tvBox2 = finder.castView(view, R.id.pay_box2, "field 'tvBox2'");
    view = finder.findRequiredView(source, R.id.pay_box3, "field 'tvBox3'");
    target.tvBox3 = finder.castView(view, R.id.pay_box3, "field 'tvBox3'");
    view = finder.findRequiredView(source, R.id.pay_box4, "field 'tvBox4'");
    target.tvBox4 = finder.castView(view, R.id.pay_box4, "field 'tvBox4'");
    view = finder.findRequiredView(source, R.id.pay_box5, "field 'tvBox5'");
    target.tvBox5 = finder.castView(view, R.id.pay_box5, "field 'tvBox5'");
    view = finder.findRequiredView(source, R.id.pay_box6, "field 'tvBox6'");
    target.tvBox6 = finder.castView(view, R.id.pay_box6, "field 'tvBox6'");
    // Key ids zero to nine go to tvBoard0 through tvBoard9, so each field's index in tvBoardList
    // equals its digit.
    view = finder.findRequiredView(source, R.id.pay_keyboard_zero, "field 'tvBoard0'");
    target.tvBoard0 = finder.castView(view, R.id.pay_keyboard_zero, "field 'tvBoard0'");
    view = finder.findRequiredView(source, R.id.pay_keyboard_one, "field 'tvBoard1'");
    target.tvBoard1 = finder.castView(view, R.id.pay_keyboard_one, "field 'tvBoard1'");
    view = finder.findRequiredView(source, R.id.pay_keyboard_two, "field 'tvBoard2'");
    target.tvBoard2 = finder.castView(view, R.id.pay_keyboard_two, "field 'tvBoard2'");
    view = finder.findRequiredView(source, R.id.pay_keyboard_three, "field 'tvBoard3'");
    target.tvBoard3 = finder.castView(view, R.id.pay_keyboard_three, "field 'tvBoard3'");
    view = finder.findRequiredView(source, R.id.pay_keyboard_four, "field 'tvBoard4'");
    target.tvBoard4 = finder.castView(view, R.id.pay_keyboard_four, "field 'tvBoard4'");
    view = finder.findRequiredView(source, R.id.pay_keyboard_five, "field 'tvBoard5'");
    target.tvBoard5 = finder.castView(view, R.id.pay_keyboard_five, "field 'tvBoard5'");
    view = finder.findRequiredView(source, R.id.pay_keyboard_six, "field 'tvBoard6'");
    target.tvBoard6 = finder.castView(view, R.id.pay_keyboard_six, "field 'tvBoard6'");
    view = finder.findRequiredView(source, R.id.pay_keyboard_seven, "field 'tvBoard7'");
    target.tvBoard7 = finder.castView(view, R.id.pay_keyboard_seven, "field 'tvBoard7'");
    view = finder.findRequiredView(source, R.id.pay_keyboard_eight, "field 'tvBoard8'");
    target.tvBoard8 = finder.castView(view, R.id.pay_keyboard_eight, "field 'tvBoard8'");
    view = finder.findRequiredView(source, R.id.pay_keyboard_nine, "field 'tvBoard9'");
    target.tvBoard9 = finder.castView(view, R.id.pay_keyboard_nine, "field 'tvBoard9'");
    // The delete and cancel controls are ImageViews; castView's result takes the type of the field
    // it is assigned to.
    view = finder.findRequiredView(source, R.id.pay_keyboard_del, "field 'ivDel'");
    target.ivDel = finder.castView(view, R.id.pay_keyboard_del, "field 'ivDel'");
    view = finder.findRequiredView(source, R.id.iv_cancle, "field 'ivCancle'");
    target.ivCancle = finder.castView(view, R.id.iv_cancle, "field 'ivCancle'");
  }

  /**
   * Only the fields are cleared; the tvList and tvBoardList arrays built from them keep their own
   * references.
   */
  @Override public void unbind(T target) {
    target.tvBox1 = null;
    target.tvBox2 = null;
    target.tvBox3 = null;
    target.tvBox4 = null;
    target.tvBox5 = null;
    target.tvBox6 = null;
    target.tvBoard0 = null;
    target.tvBoard1 = null;
    target.tvBoard2 = null;
    target.tvBoard3 = null;
    target.tvBoard4 = null;
    target.tvBoard5 = null;
    target.tvBoard6 = null;
    target.tvBoard7 = null;
    target.tvBoard8 = null;
    target.tvBoard9 = null;
    target.ivDel = null;
    target.ivCancle = null;
  }
}
