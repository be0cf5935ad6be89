// Stand-in for the AMap search SDK's InputtipsQuery: the typed keyword (the town is one city, so the
// city and the city limit change nothing).
package com.amap.api.services.help;

public class InputtipsQuery {
    private final String keyword;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
    }

    public void setCityLimit(boolean cityLimit) {
        // one-city town: every tip is inside the city already
    }

    String getKeyword() {
        return keyword;
    }
}
