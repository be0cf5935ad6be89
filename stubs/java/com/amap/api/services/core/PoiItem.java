// Stand-in for the AMap search SDK's PoiItem: one place (or bus stop) of the stand-in town data.
package com.amap.api.services.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The SDK's PoiItem carries many more fields (type, distance, area and so on) and getters such as
 * getSnippet and getPoiId; this stub keeps four fields and exposes only the title and position.
 */
public class PoiItem implements Parcelable {
    private String poiId;
    private LatLonPoint point;
    private String title;
    private String snippet;

    public PoiItem(String poiId, LatLonPoint point, String title, String snippet) {
        this.poiId = poiId;
        this.point = point;
        this.title = title;
        this.snippet = snippet;
    }

    public String getTitle() {
        return title;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(poiId);
        dest.writeParcelable(point, flags);
        dest.writeString(title);
        dest.writeString(snippet);
    }

    public static final Creator<PoiItem> CREATOR = new Creator<PoiItem>() {
        @Override
        public PoiItem createFromParcel(Parcel in) {
            String id = in.readString();
            LatLonPoint p = in.readParcelable(LatLonPoint.class.getClassLoader());
            return new PoiItem(id, p, in.readString(), in.readString());
        }

        @Override
        public PoiItem[] newArray(int size) {
            return new PoiItem[size];
        }
    };
}
