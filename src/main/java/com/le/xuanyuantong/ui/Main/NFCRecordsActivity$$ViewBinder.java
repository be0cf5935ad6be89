/*
 * Connects NFCRecordsActivity's layout to its fields. bind looks up seven views by id in source,
 * casts each one to its field's type and stores it. It then gives the back button a listener that
 * forwards the tap to target.onClick. unbind sets those same seven fields back to null, so the
 * activity stops holding the views.
 */
package com.le.xuanyuantong.ui.Main;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.le.xuanyuantong.R;

public class NFCRecordsActivity$$ViewBinder<T extends NFCRecordsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.card_img, "field 'ivCardImage'");
    target.ivCardImage = finder.castView(view, R.id.card_img, "field 'ivCardImage'");
    view = finder.findRequiredView(source, R.id.success_img, "field 'ivSuccessImg'");
    target.ivSuccessImg = finder.castView(view, R.id.success_img, "field 'ivSuccessImg'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.content_info, "field 'tvInfo'");
    target.tvInfo = finder.castView(view, R.id.content_info, "field 'tvInfo'");
    // btnRecharge, tvTips and tvShuoMing are looked up as required even though the activity hides
    // them at start, so the layout must still contain those ids.
    view = finder.findRequiredView(source, R.id.btn_recharge, "field 'btnRecharge'");
    target.btnRecharge = finder.castView(view, R.id.btn_recharge, "field 'btnRecharge'");
    view = finder.findRequiredView(source, R.id.text_tips, "field 'tvTips'");
    target.tvTips = finder.castView(view, R.id.text_tips, "field 'tvTips'");
    view = finder.findRequiredView(source, R.id.nfc_shuoming, "field 'tvShuoMing'");
    target.tvShuoMing = finder.castView(view, R.id.nfc_shuoming, "field 'tvShuoMing'");
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    // Only the back button gets a listener; the debouncing wrapper filters rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ivCardImage = null;
    target.ivSuccessImg = null;
    target.tvTitle = null;
    target.tvInfo = null;
    target.btnRecharge = null;
    target.tvTips = null;
    target.tvShuoMing = null;
  }
}
