// Stand-in for the AMap search SDK's BusLineSearch: finds line directions of the stand-in town data by
// name (the name contains the keyword) or by id ("101-up", or "101" for both directions); each with its stops.
package com.amap.api.services.busline;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.StandInTown;

import java.util.ArrayList;
import java.util.List;

public class BusLineSearch {
    public interface OnBusLineSearchListener {
        void onBusLineSearched(BusLineResult result, int rCode);
    }

    private final BusLineQuery query;
    private OnBusLineSearchListener listener;

    public BusLineSearch(Context context, BusLineQuery query) {
        this.query = query;
    }

    public void setOnBusLineSearchListener(OnBusLineSearchListener listener) {
        this.listener = listener;
    }

    public void searchBusLineAsyn() {
        // Unlike the public class, which searches in the background and can report error codes,
        // the matching here runs on the caller's thread, and only the callback is deferred, always
        // with a success code.
        StandInTown town = StandInTown.get();
        String key = query.getQueryString() == null ? "" : query.getQueryString().trim();
        List<BusLineItem> found = new ArrayList<>();
        for (StandInTown.Run run : town.runs()) {
            boolean hit = query.getCategory() == BusLineQuery.SearchType.BY_LINE_ID
                    ? run.id().equals(key) || run.line.id.equals(key)
                    : StandInTown.matches(key, run.line.name, run.line.id);
            if (hit) {
                found.add(town.lineItem(run, true));
            }
        }
        final BusLineResult result = new BusLineResult(query,
                StandInTown.pageCount(found.size(), query.getPageSize()),
                StandInTown.page(found, query.getPageSize(), query.getPageNumber()));
        StandInTown.deliver(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onBusLineSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }
}
