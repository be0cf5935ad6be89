// Stand-in for the AMap search SDK's BusStationSearch: finds stops of the stand-in town data whose name
// contains the keyword, each with the line directions through it.
package com.amap.api.services.busline;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.StandInTown;

import java.util.ArrayList;
import java.util.List;

public class BusStationSearch {
    public interface OnBusStationSearchListener {
        void onBusStationSearched(BusStationResult result, int rCode);
    }

    private BusStationQuery query;
    private OnBusStationSearchListener listener;

    public BusStationSearch(Context context, BusStationQuery query) {
        this.query = query;
    }

    public void setOnBusStationSearchListener(OnBusStationSearchListener listener) {
        this.listener = listener;
    }

    public void setQuery(BusStationQuery query) {
        this.query = query;
    }

    public BusStationQuery getQuery() {
        return query;
    }

    /**
     * The SDK runs this search off the calling thread, but this stub matches and pages on the
     * calling thread and posts only the callback; it never reports an error code.
     */
    public void searchBusStationAsyn() {
        StandInTown town = StandInTown.get();
        List<BusStationItem> found = new ArrayList<>();
        for (StandInTown.Stop stop : town.stops()) {
            if (StandInTown.matches(query.getQueryString(), stop.name)) {
                found.add(town.stationItem(stop, true));
            }
        }
        final BusStationResult result = new BusStationResult(query,
                StandInTown.pageCount(found.size(), query.getPageSize()),
                StandInTown.page(found, query.getPageSize(), query.getPageNumber()));
        StandInTown.deliver(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onBusStationSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }
}
