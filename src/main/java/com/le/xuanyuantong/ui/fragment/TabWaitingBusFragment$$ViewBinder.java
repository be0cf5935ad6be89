/*
 * Attaches the views and the search click handler of the waiting-bus screen to its fragment, and
 * detaches them again. ButterKnife calls bind once the layout exists, and calls unbind when the
 * fragment's view is destroyed.
 */
package com.le.xuanyuantong.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.le.xuanyuantong.R;

public class TabWaitingBusFragment$$ViewBinder<T extends TabWaitingBusFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for each lookup. Each lookup fails if the id is missing from
        // the layout, and the quoted text names the field in that error.
        View view;
        view = finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
        target.radioGroup = finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
        view = finder.findRequiredView(source, R.id.near_listView, "field 'nearListView'");
        target.nearListView = finder.castView(view, R.id.near_listView, "field 'nearListView'");
        view = finder.findRequiredView(source, R.id.collect_listView, "field 'collectListView'");
        target.collectListView = finder.castView(view, R.id.collect_listView, "field 'collectListView'");
        view = finder.findRequiredView(source, R.id.gv_total_quick, "field 'classifyGridView'");
        target.classifyGridView = finder.castView(view, R.id.gv_total_quick, "field 'classifyGridView'");
        view = finder.findRequiredView(source, R.id.iv_weather, "field 'ivWeather'");
        target.ivWeather = finder.castView(view, R.id.iv_weather, "field 'ivWeather'");
        view = finder.findRequiredView(source, R.id.tv_weather, "field 'tvWeather'");
        target.tvWeather = finder.castView(view, R.id.tv_weather, "field 'tvWeather'");
        view = finder.findRequiredView(source, R.id.tv_temperature, "field 'tvTemperature'");
        target.tvTemperature = finder.castView(view, R.id.tv_temperature, "field 'tvTemperature'");
        view = finder.findRequiredView(source, R.id.tv_wind, "field 'tvWind'");
        target.tvWind = finder.castView(view, R.id.tv_wind, "field 'tvWind'");
        view = finder.findRequiredView(source, R.id.tv_data, "field 'tvData'");
        target.tvData = finder.castView(view, R.id.tv_data, "field 'tvData'");
        // The search text view has no field. It only gets a listener, which forwards taps to the
        // fragment's OnClick with the tapped view, so the switch there can match
        // tv_traffic_search.
        view = finder.findRequiredView(source, R.id.tv_traffic_search, "method 'OnClick'");
        // The debouncing listener drops a second tap that follows quickly, so one tap opens the
        // search screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    /**
     * Only the fields are cleared. The click listener stays on the view, which is dropped along
     * with the view tree.
     */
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
