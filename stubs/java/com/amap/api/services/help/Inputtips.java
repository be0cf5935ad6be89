// Stand-in for the AMap search SDK's Inputtips: suggests the places (address = street address) and bus
// stops (address = the lines through it) of the stand-in town data whose name contains the keyword.
package com.amap.api.services.help;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.StandInTown;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tipList, int rCode);
    }

    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    /**
     * The SDK fetches tips off the calling thread, but this stub builds them on the calling thread
     * and posts only the callback; it never reports an error code.
     */
    public void requestInputtipsAsyn() {
        StandInTown town = StandInTown.get();
        final List<Tip> tips = new ArrayList<>();
        for (StandInTown.Place p : town.places) {
            if (StandInTown.matches(query.getKeyword(), p.name)) {
                tips.add(new Tip(p.name, town.city + p.address, new LatLonPoint(p.lat, p.lng)));
            }
        }
        for (StandInTown.Stop s : town.stops()) {
            if (StandInTown.matches(query.getKeyword(), s.name)) {
                tips.add(new Tip(s.name + "(公交站)", town.lineNames(s.id), new LatLonPoint(s.lat, s.lng)));
            }
        }
        StandInTown.deliver(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetInputtips(tips, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }
}
