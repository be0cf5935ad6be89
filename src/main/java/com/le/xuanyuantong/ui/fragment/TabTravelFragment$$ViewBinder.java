package com.le.xuanyuantong.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.le.xuanyuantong.Bus.view.MaxRecyclerView;
import com.le.xuanyuantong.R;

public class TabTravelFragment$$ViewBinder<T extends TabTravelFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.start_poi_view, "field 'startPoiView' and method 'onClick'");
        target.startPoiView = (TextView) finder.castView(view, R.id.start_poi_view, "field 'startPoiView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.start_end_poi_switch_btn, "field 'startEndPoiSwitchBtn' and method 'onClick'");
        target.startEndPoiSwitchBtn = (ImageView) finder.castView(view, R.id.start_end_poi_switch_btn, "field 'startEndPoiSwitchBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.end_poi_view, "field 'endPoiView' and method 'onClick'");
        target.endPoiView = (TextView) finder.castView(view, R.id.end_poi_view, "field 'endPoiView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.home_main_layout, "field 'homeMainLayout' and method 'onClick'");
        target.homeMainLayout = (RelativeLayout) finder.castView(view, R.id.home_main_layout, "field 'homeMainLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.company_main_layout, "field 'companyMainLayout' and method 'onClick'");
        target.companyMainLayout = (RelativeLayout) finder.castView(view, R.id.company_main_layout, "field 'companyMainLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.transfer_common_address_list, "field 'transferCommonAddressList'");
        target.transferCommonAddressList = (MaxRecyclerView) finder.castView(view, R.id.transfer_common_address_list, "field 'transferCommonAddressList'");
        view = (View) finder.findRequiredView(source, R.id.add_common_address_btn, "field 'addCommonAddressBtn' and method 'onClick'");
        target.addCommonAddressBtn = (LinearLayout) finder.castView(view, R.id.add_common_address_btn, "field 'addCommonAddressBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.clear_history_btn, "field 'clearHistoryBtn' and method 'onClick'");
        target.clearHistoryBtn = (TextView) finder.castView(view, R.id.clear_history_btn, "field 'clearHistoryBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.transfer_serach_history_list, "field 'transferSerachHistoryList'");
        target.transferSerachHistoryList = (MaxRecyclerView) finder.castView(view, R.id.transfer_serach_history_list, "field 'transferSerachHistoryList'");
        view = (View) finder.findRequiredView(source, R.id.home_address_view, "field 'homeAddressView'");
        target.homeAddressView = (TextView) finder.castView(view, R.id.home_address_view, "field 'homeAddressView'");
        view = (View) finder.findRequiredView(source, R.id.company_address_view, "field 'companyAddressView'");
        target.companyAddressView = (TextView) finder.castView(view, R.id.company_address_view, "field 'companyAddressView'");
        view = (View) finder.findRequiredView(source, R.id.history_main_layout, "field 'history_main_layout'");
        target.history_main_layout = (LinearLayout) finder.castView(view, R.id.history_main_layout, "field 'history_main_layout'");
        view = (View) finder.findRequiredView(source, R.id.transfer_home_update_view, "field 'transferHomeUpdateView' and method 'onClick'");
        target.transferHomeUpdateView = (ImageView) finder.castView(view, R.id.transfer_home_update_view, "field 'transferHomeUpdateView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.transfer_company_update_view, "field 'transferCompanyUpdateView' and method 'onClick'");
        target.transferCompanyUpdateView = (ImageView) finder.castView(view, R.id.transfer_company_update_view, "field 'transferCompanyUpdateView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.search_btn, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.startPoiView = null;
        target.startEndPoiSwitchBtn = null;
        target.endPoiView = null;
        target.homeMainLayout = null;
        target.companyMainLayout = null;
        target.transferCommonAddressList = null;
        target.addCommonAddressBtn = null;
        target.clearHistoryBtn = null;
        target.transferSerachHistoryList = null;
        target.homeAddressView = null;
        target.companyAddressView = null;
        target.history_main_layout = null;
        target.transferHomeUpdateView = null;
        target.transferCompanyUpdateView = null;
    }
}
