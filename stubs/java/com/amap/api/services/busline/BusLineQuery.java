// Stand-in for the AMap search SDK's BusLineQuery: keyword (line name or id), search type and paging
// (the town is one city, so the city is not used).
package com.amap.api.services.busline;

public class BusLineQuery {
    public enum SearchType { BY_LINE_ID, BY_LINE_NAME }

    private final String queryString;
    private final SearchType category;
    private int pageSize = 20;
    private int pageNumber;

    public BusLineQuery(String queryString, SearchType category, String city) {
        this.queryString = queryString;
        this.category = category;
    }

    public SearchType getCategory() {
        return category;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    String getQueryString() {
        return queryString;
    }

    int getPageSize() {
        return pageSize;
    }

    int getPageNumber() {
        return pageNumber;
    }
}
