package com.le.xuanyuantong.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.view.NoScrollGridView;
import com.le.xuanyuantong.view.NoScrollListView;

public class TabWaitingBusFragment$$ViewBinder<T extends TabWaitingBusFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
        target.radioGroup = (RadioGroup) finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
        view = (View) finder.findRequiredView(source, R.id.near_listView, "field 'nearListView'");
        target.nearListView = (NoScrollListView) finder.castView(view, R.id.near_listView, "field 'nearListView'");
        view = (View) finder.findRequiredView(source, R.id.collect_listView, "field 'collectListView'");
        target.collectListView = (NoScrollListView) finder.castView(view, R.id.collect_listView, "field 'collectListView'");
        view = (View) finder.findRequiredView(source, R.id.gv_total_quick, "field 'classifyGridView'");
        target.classifyGridView = (NoScrollGridView) finder.castView(view, R.id.gv_total_quick, "field 'classifyGridView'");
        view = (View) finder.findRequiredView(source, R.id.iv_weather, "field 'ivWeather'");
        target.ivWeather = (ImageView) finder.castView(view, R.id.iv_weather, "field 'ivWeather'");
        view = (View) finder.findRequiredView(source, R.id.tv_weather, "field 'tvWeather'");
        target.tvWeather = (TextView) finder.castView(view, R.id.tv_weather, "field 'tvWeather'");
        view = (View) finder.findRequiredView(source, R.id.tv_temperature, "field 'tvTemperature'");
        target.tvTemperature = (TextView) finder.castView(view, R.id.tv_temperature, "field 'tvTemperature'");
        view = (View) finder.findRequiredView(source, R.id.tv_wind, "field 'tvWind'");
        target.tvWind = (TextView) finder.castView(view, R.id.tv_wind, "field 'tvWind'");
        view = (View) finder.findRequiredView(source, R.id.tv_data, "field 'tvData'");
        target.tvData = (TextView) finder.castView(view, R.id.tv_data, "field 'tvData'");
        view = (View) finder.findRequiredView(source, R.id.tv_traffic_search, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.radioGroup = null;
        target.nearListView = null;
        target.collectListView = null;
        target.classifyGridView = null;
        target.ivWeather = null;
        target.tvWeather = null;
        target.tvTemperature = null;
        target.tvWind = null;
        target.tvData = null;
    }
}
