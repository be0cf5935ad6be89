// Stand-in for SwipeToLoadLayout's refresh callback (com.aspsine.swipetoloadlayout), a library not
// served on Maven Central.
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
