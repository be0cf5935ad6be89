/*
 * Binds TabTravelFragment's route-panel views by id, storing each in the fragment field named in
 * its description. Taps on ten of the views go to the fragment's single onClick through
 * DebouncingOnClickListener. bind looks every view up in source through the finder. unbind sets
 * each field it assigned back to null, so the fragment keeps no view references after its view is
 * gone.
 */
package com.le.xuanyuantong.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.le.xuanyuantong.R;

public class TabTravelFragment$$ViewBinder<T extends TabTravelFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each lookup. Every step finds the view and stores it in its
        // field, and clickable views also get a listener.
        View view;
        // findRequiredView throws when the id is absent from source. The description string only
        // feeds that error message.
        view = finder.findRequiredView(source, R.id.start_poi_view, "field 'startPoiView' and method 'onClick'");
        // castView casts to the field's declared type. The id and text again only serve the error
        // raised when the view has another type.
        target.startPoiView = finder.castView(view, R.id.start_poi_view, "field 'startPoiView'");
        // DebouncingOnClickListener ignores further clicks until the current one has been handled
        // and posted, so a quick double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener calls the same onClick, which must tell the buttons apart by view
                // id.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.start_end_poi_switch_btn, "field 'startEndPoiSwitchBtn' and method 'onClick'");
        target.startEndPoiSwitchBtn = finder.castView(view, R.id.start_end_poi_switch_btn, "field 'startEndPoiSwitchBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.end_poi_view, "field 'endPoiView' and method 'onClick'");
        target.endPoiView = finder.castView(view, R.id.end_poi_view, "field 'endPoiView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.home_main_layout, "field 'homeMainLayout' and method 'onClick'");
        target.homeMainLayout = finder.castView(view, R.id.home_main_layout, "field 'homeMainLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.company_main_layout, "field 'companyMainLayout' and method 'onClick'");
        target.companyMainLayout = finder.castView(view, R.id.company_main_layout, "field 'companyMainLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The common address list is only stored. It gets no click listener here.
        view = finder.findRequiredView(source, R.id.transfer_common_address_list, "field 'transferCommonAddressList'");
        target.transferCommonAddressList = finder.castView(view, R.id.transfer_common_address_list, "field 'transferCommonAddressList'");
        view = finder.findRequiredView(source, R.id.add_common_address_btn, "field 'addCommonAddressBtn' and method 'onClick'");
        target.addCommonAddressBtn = finder.castView(view, R.id.add_common_address_btn, "field 'addCommonAddressBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.clear_history_btn, "field 'clearHistoryBtn' and method 'onClick'");
        target.clearHistoryBtn = finder.castView(view, R.id.clear_history_btn, "field 'clearHistoryBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // From here to history_main_layout the four views are only stored. None of them gets a
        // listener.
        view = finder.findRequiredView(source, R.id.transfer_serach_history_list, "field 'transferSerachHistoryList'");
        target.transferSerachHistoryList = finder.castView(view, R.id.transfer_serach_history_list, "field 'transferSerachHistoryList'");
        view = finder.findRequiredView(source, R.id.home_address_view, "field 'homeAddressView'");
        target.homeAddressView = finder.castView(view, R.id.home_address_view, "field 'homeAddressView'");
        view = finder.findRequiredView(source, R.id.company_address_view, "field 'companyAddressView'");
        target.companyAddressView = finder.castView(view, R.id.company_address_view, "field 'companyAddressView'");
        view = finder.findRequiredView(source, R.id.history_main_layout, "field 'history_main_layout'");
        target.history_main_layout = finder.castView(view, R.id.history_main_layout, "field 'history_main_layout'");
        // The home and company update views share the same onClick as the other buttons.
        view = finder.findRequiredView(source, R.id.transfer_home_update_view, "field 'transferHomeUpdateView' and method 'onClick'");
        target.transferHomeUpdateView = finder.castView(view, R.id.transfer_home_update_view, "field 'transferHomeUpdateView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.transfer_company_update_view, "field 'transferCompanyUpdateView' and method 'onClick'");
        target.transferCompanyUpdateView = finder.castView(view, R.id.transfer_company_update_view, "field 'transferCompanyUpdateView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // search_btn has no field, only its click is bound, so unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.search_btn, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields lets the fragment drop its references to the old views. The listeners
        // stay attached to those views.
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
