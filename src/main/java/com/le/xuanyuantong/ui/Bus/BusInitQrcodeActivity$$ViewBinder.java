/*
 * Looks up the activity's views by id in the given source, stores four of them in the activity's
 * fields and routes taps on five views to the activity's onClick. Each findRequiredView call is
 * given a description naming the field or method, for use when a required view is absent. bind
 * must run after the layout is set. unbind clears only the fields and leaves the listeners on the
 * views.
 */
package com.le.xuanyuantong.ui.Bus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.le.xuanyuantong.R;

public class BusInitQrcodeActivity$$ViewBinder<T extends BusInitQrcodeActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
		target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
		view = finder.findRequiredView(source, R.id.iv_bus_encode, "field 'ivQrcode' and method 'onClick'");
		target.ivQrcode = finder.castView(view, R.id.iv_bus_encode, "field 'ivQrcode'");
		// DebouncingOnClickListener hands each tap to doClick, and all five tap routes here use
		// this listener kind.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_account_money, "field 'tvAccountMoney'");
		target.tvAccountMoney = finder.castView(view, R.id.tv_account_money, "field 'tvAccountMoney'");
		view = finder.findRequiredView(source, R.id.text_right, "field 'tvRight' and method 'onClick'");
		target.tvRight = finder.castView(view, R.id.text_right, "field 'tvRight'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick' and method 'returnLeft'");
		// The back view triggers two handlers in order, onClick and then returnLeft, and both end
		// in finish.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
				target.returnLeft(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_right, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_refresh, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override public void unbind(T target) {
		target.tvTitle = null;
		target.ivQrcode = null;
		target.tvAccountMoney = null;
		target.tvRight = null;
	}
}
