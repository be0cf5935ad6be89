// Stand-in for the AMap search SDK's BusStationQuery: stop-name keyword and paging (the town is one
// city, so the city is not used).
package com.amap.api.services.busline;

public class BusStationQuery {
    private final String queryString;
    private int pageSize = 20;
    private int pageNumber;

    public BusStationQuery(String queryString, String city) {
        this.queryString = queryString;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public String getQueryString() {
        return queryString;
    }

    int getPageSize() {
        return pageSize;
    }

    int getPageNumber() {
        return pageNumber;
    }
}
