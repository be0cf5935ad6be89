// Stand-in for SwipeToLoadLayout's load-more callback (com.aspsine.swipetoloadlayout), a library
// not served on Maven Central.
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
