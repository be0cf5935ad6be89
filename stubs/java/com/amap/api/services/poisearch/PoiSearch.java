// Stand-in for the AMap search SDK's PoiSearch: finds places and bus stops of the stand-in town data whose
// name, type or address contains the keyword; with a bound, only those within its radius, nearest first.
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.StandInTown;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        /**
         * This stub never calls this method, because it has no single-item lookup by id as the SDK
         * has.
         */
        void onPoiItemSearched(PoiItem item, int rCode);
    }

    /** The town is one city, so the city argument and the city limit change nothing. */
    public static class Query {
        private final String query;
        private final String ctgr;
        private int pageSize = 20;
        private int pageNum;

        public Query(String query, String ctgr, String city) {
            this.query = query;
            this.ctgr = ctgr;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setCityLimit(boolean cityLimit) {
            // one-city town: every result is inside the city already
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radius = radiusInMeters;
        }
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /**
     * The SDK searches off the calling thread, but this stub runs searchPOI on the calling thread
     * and posts only the callback; it never reports an error code, even when nothing matches.
     */
    public void searchPOIAsyn() {
        final PoiResult result = searchPOI();
        StandInTown.deliver(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    private PoiResult searchPOI() {
        StandInTown town = StandInTown.get();
        List<Hit> hits = new ArrayList<>();
        for (StandInTown.Place p : town.places) {
            add(hits, p.id, p.name, p.type, p.address, p.lat, p.lng);
        }
        for (StandInTown.Stop s : town.stops()) {
            add(hits, s.id, s.name, "公交站", town.lineNames(s.id), s.lat, s.lng);
        }
        if (bound != null) {
            Collections.sort(hits, new Comparator<Hit>() {
                @Override
                public int compare(Hit a, Hit b) {
                    return Double.compare(a.meters, b.meters);
                }
            });
        }
        List<PoiItem> found = new ArrayList<>();
        for (Hit hit : hits) {
            found.add(hit.item);
        }
        return new PoiResult(query, StandInTown.page(found, query.pageSize, query.pageNum));
    }

    /** A blank keyword with a bound means everything within the bound. */
    private void add(List<Hit> hits, String id, String name, String type, String address, double lat, double lng) {
        boolean blank = query.query == null || query.query.trim().isEmpty();
        boolean keyHit = StandInTown.matches(query.query, name, type, address) || (bound != null && blank);
        boolean typeHit = query.ctgr == null || query.ctgr.isEmpty() || type.contains(query.ctgr);
        Hit hit = new Hit();
        hit.meters = bound == null ? 0
                : StandInTown.distance(bound.center.getLatitude(), bound.center.getLongitude(), lat, lng);
        if (keyHit && typeHit && (bound == null || hit.meters <= bound.radius)) {
            hit.item = new PoiItem(id, new LatLonPoint(lat, lng), name, address);
            hits.add(hit);
        }
    }

    private static class Hit {
        PoiItem item;
        double meters;
    }
}
