/*
 * Connects LineDetailsActivity's annotated view fields to views in its layout and sends their
 * clicks to the activity's single onClick method. bind looks up each id through the Finder.
 * findRequiredView fails with the quoted description when the id is absent, and castView converts
 * the view to the field's type before it is stored on the target. Five ids also get a debouncing
 * listener that forwards to target.onClick, and unbind clears the eight fields that bind assigned.
 */
package com.le.xuanyuantong.Bus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.le.xuanyuantong.R;

public class LineDetailsActivity$$ViewBinder<T extends LineDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.line_start_end_station_name_view, "field 'lineStartEndStationNameView'");
        target.lineStartEndStationNameView = finder.castView(view, R.id.line_start_end_station_name_view, "field 'lineStartEndStationNameView'");
        view = finder.findRequiredView(source, R.id.line_start_time_view, "field 'lineStartTimeView'");
        target.lineStartTimeView = finder.castView(view, R.id.line_start_time_view, "field 'lineStartTimeView'");
        view = finder.findRequiredView(source, R.id.line_end_time_view, "field 'lineEndTimeView'");
        target.lineEndTimeView = finder.castView(view, R.id.line_end_time_view, "field 'lineEndTimeView'");
        view = finder.findRequiredView(source, R.id.line_price_view, "field 'linePriceView'");
        target.linePriceView = finder.castView(view, R.id.line_price_view, "field 'linePriceView'");
        // This view fills a field and also gets a click listener, so the description names both
        // uses for the error raised if the id is missing.
        view = finder.findRequiredView(source, R.id.line_up_down_switch_btn, "field 'lineUpDownSwitchBtn' and method 'onClick'");
        target.lineUpDownSwitchBtn = finder.castView(view, R.id.line_up_down_switch_btn, "field 'lineUpDownSwitchBtn'");
        // DebouncingOnClickListener ignores further clicks until its reset has run on the main
        // thread, so a burst of taps reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.collect_btn, "field 'collectBtn' and method 'onClick'");
        target.collectBtn = finder.castView(view, R.id.collect_btn, "field 'collectBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.line_detail_station_operate_btn, "field 'ivPop' and method 'onClick'");
        target.ivPop = finder.castView(view, R.id.line_detail_station_operate_btn, "field 'ivPop'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tv_back and refresh_btn are bound only for clicks and have no field, so unbind has
        // nothing to clear for them.
        view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.refresh_btn, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears exactly the eight fields that bind assigned, so the activity no longer holds those
     * views; the click listeners stay attached to the views.
     */
    @Override public void unbind(T target) {
        target.tvTitle = null;
        target.lineStartEndStationNameView = null;
        target.lineStartTimeView = null;
        target.lineEndTimeView = null;
        target.linePriceView = null;
        target.lineUpDownSwitchBtn = null;
        target.collectBtn = null;
        target.ivPop = null;
    }
}
