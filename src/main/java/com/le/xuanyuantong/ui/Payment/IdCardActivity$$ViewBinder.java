/*
 * Wires the identity-verification screen's views to its activity. bind looks up each required view
 * in the given source, casts it into the matching field on the target, and, for clickable views,
 * attaches a debounced listener that forwards to the target's single onClick switch. unbind later
 * nulls the same field set so the activity stops holding those view references. Binding has to run
 * after the layout is inflated, because every lookup is required. The quoted description strings
 * are used only in the failure message.
 */
package com.le.xuanyuantong.ui.Payment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.le.xuanyuantong.R;

/**
 * ButterKnife finds this class by appending $$ViewBinder to the activity's class name, so the two
 * names must stay in step.
 */
public class IdCardActivity$$ViewBinder<T extends com.le.xuanyuantong.ui.Payment.IdCardActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * One local view variable is reused for every lookup, so each castView and setOnClickListener
   * acts on the view found just before it. The source is whatever the caller passes, which for
   * ButterKnife.bind(this) is the activity itself.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is missing from the layout, so
    // every field assigned below is non-null once bind returns.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    // castView converts the view to the field's declared type. A layout view of an incompatible
    // type makes bind fail here rather than at first use.
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onClick'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    // Each clickable view gets its own anonymous listener, but all of them call the same
    // target.onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_true_name, "field 'et_true_name'");
    target.et_true_name = finder.castView(view, R.id.et_true_name, "field 'et_true_name'");
    view = finder.findRequiredView(source, R.id.et_card_number, "field 'et_card_number'");
    target.et_card_number = finder.castView(view, R.id.et_card_number, "field 'et_card_number'");
    // ll_bank is both a field and a click source, and its click starts the bank list request in
    // the activity.
    view = finder.findRequiredView(source, R.id.ll_bank, "field 'llBank' and method 'onClick'");
    target.llBank = finder.castView(view, R.id.ll_bank, "field 'llBank'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_bank_number, "field 'et_bank_number'");
    target.et_bank_number = finder.castView(view, R.id.et_bank_number, "field 'et_bank_number'");
    view = finder.findRequiredView(source, R.id.et_pay_pwd, "field 'et_pay_pwd'");
    target.et_pay_pwd = finder.castView(view, R.id.et_pay_pwd, "field 'et_pay_pwd'");
    view = finder.findRequiredView(source, R.id.et_cell_phone, "field 'et_cell_phone'");
    target.et_cell_phone = finder.castView(view, R.id.et_cell_phone, "field 'et_cell_phone'");
    view = finder.findRequiredView(source, R.id.et_valicode, "field 'et_valicode'");
    target.et_valicode = finder.castView(view, R.id.et_valicode, "field 'et_valicode'");
    // btn_code's listener only forwards the click; the activity's countdown separately turns off
    // its clickability while the timer runs.
    view = finder.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onClick'");
    target.btnCode = finder.castView(view, R.id.btn_code, "field 'btnCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btn_commit' and method 'onClick'");
    target.btn_commit = finder.castView(view, R.id.btn_commit, "field 'btn_commit'");
    // The debounce drops a repeat click that arrives before the previous one has been handled, so
    // a fast double tap on submit reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The image views bound from here through ivCardAddFront get no listeners; the activity writes
    // the chosen photo into them and clears their placeholders.
    view = finder.findRequiredView(source, R.id.iv_card_front, "field 'ivCardFront'");
    target.ivCardFront = finder.castView(view, R.id.iv_card_front, "field 'ivCardFront'");
    view = finder.findRequiredView(source, R.id.iv_card_back, "field 'ivCardBack'");
    target.ivCardBack = finder.castView(view, R.id.iv_card_back, "field 'ivCardBack'");
    view = finder.findRequiredView(source, R.id.tv_bank, "field 'tvBank'");
    target.tvBank = finder.castView(view, R.id.tv_bank, "field 'tvBank'");
    // The front and back card containers share onClick, which uses their ids to record which side
    // the next photo is for.
    view = finder.findRequiredView(source, R.id.ll_card_front, "field 'llCardFront' and method 'onClick'");
    target.llCardFront = finder.castView(view, R.id.ll_card_front, "field 'llCardFront'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_card_back, "field 'llCardBack' and method 'onClick'");
    target.llCardBack = finder.castView(view, R.id.ll_card_back, "field 'llCardBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_card_front_result, "field 'ivCardFrontRes'");
    target.ivCardFrontRes = finder.castView(view, R.id.iv_card_front_result, "field 'ivCardFrontRes'");
    view = finder.findRequiredView(source, R.id.iv_card_back_result, "field 'ivCardBackRes'");
    target.ivCardBackRes = finder.castView(view, R.id.iv_card_back_result, "field 'ivCardBackRes'");
    view = finder.findRequiredView(source, R.id.tv_card_back, "field 'tvCradBack'");
    target.tvCradBack = finder.castView(view, R.id.tv_card_back, "field 'tvCradBack'");
    view = finder.findRequiredView(source, R.id.iv_card_add_back, "field 'ivCardAddBack'");
    target.ivCardAddBack = finder.castView(view, R.id.iv_card_add_back, "field 'ivCardAddBack'");
    view = finder.findRequiredView(source, R.id.tv_card_front, "field 'tvCradFront'");
    target.tvCradFront = finder.castView(view, R.id.tv_card_front, "field 'tvCradFront'");
    view = finder.findRequiredView(source, R.id.iv_card_add_front, "field 'ivCardAddFront'");
    target.ivCardAddFront = finder.castView(view, R.id.iv_card_add_front, "field 'ivCardAddFront'");
    // The eye icon's click toggles whether the pay password is shown in clear text.
    view = finder.findRequiredView(source, R.id.iv_pwd_status, "field 'ivStatus' and method 'onClick'");
    target.ivStatus = finder.castView(view, R.id.iv_pwd_status, "field 'ivStatus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // cbProtocol has no listener; its checked state is read only when the form is submitted.
    view = finder.findRequiredView(source, R.id.cb_protocol, "field 'cbProtocol'");
    target.cbProtocol = finder.castView(view, R.id.cb_protocol, "field 'cbProtocol'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.tv_occupation, "field 'tvOccupation'");
    target.tvOccupation = finder.castView(view, R.id.tv_occupation, "field 'tvOccupation'");
    view = finder.findRequiredView(source, R.id.tv_nationality, "field 'tvNationality'");
    target.tvNationality = finder.castView(view, R.id.tv_nationality, "field 'tvNationality'");
    view = finder.findRequiredView(source, R.id.et_true_address, "field 'etTrueAddress'");
    target.etTrueAddress = finder.castView(view, R.id.et_true_address, "field 'etTrueAddress'");
    view = finder.findRequiredView(source, R.id.tv_validity, "field 'tvValidity'");
    target.tvValidity = finder.castView(view, R.id.tv_validity, "field 'tvValidity'");
    view = finder.findRequiredView(source, R.id.tv_organ, "field 'tvOrgan'");
    target.tvOrgan = finder.castView(view, R.id.tv_organ, "field 'tvOrgan'");
    // Views bound only for clicks have no matching field, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_protocol_one, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_protocol_two, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_protocol_three, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_protocol_four, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The sex, occupation, nationality, validity and issuing-authority rows each open a picker
    // through onClick. The id ll_ccupation must match the case in the activity's switch exactly.
    view = finder.findRequiredView(source, R.id.ll_sex, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_ccupation, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_nationality, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_idcard_validity, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_idcard_organ, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears all thirty field references set in bind. Listeners stay attached to the views and still
   * capture the target through their anonymous classes.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.tvBack = null;
    target.et_true_name = null;
    target.et_card_number = null;
    target.llBank = null;
    target.et_bank_number = null;
    target.et_pay_pwd = null;
    target.et_cell_phone = null;
    target.et_valicode = null;
    target.btnCode = null;
    target.btn_commit = null;
    target.ivCardFront = null;
    target.ivCardBack = null;
    target.tvBank = null;
    target.llCardFront = null;
    target.llCardBack = null;
    target.ivCardFrontRes = null;
    target.ivCardBackRes = null;
    target.tvCradBack = null;
    target.ivCardAddBack = null;
    target.tvCradFront = null;
    target.ivCardAddFront = null;
    target.ivStatus = null;
    target.cbProtocol = null;
    target.tvSex = null;
    target.tvOccupation = null;
    target.tvNationality = null;
    target.etTrueAddress = null;
    target.tvValidity = null;
    // After unbind, any access to these fields from the activity sees null.
    target.tvOrgan = null;
  }
}
