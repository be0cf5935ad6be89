package com.le.xuanyuantong.util;

import android.view.View;
import android.widget.AbsListView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * Helpers for SwipeToLoadLayout.
 */
public class RefreshEx {

    private RefreshEx() {
    }

    /**
     * Keeps the layout from taking drags the list can still use: pull-to-refresh is enabled only
     * while the list shows its very top, and load-more only while it shows its very bottom (or
     * everything fits). In between, drags scroll the list. This takes the list's scroll listener.
     */
    public static void fixCanNotScrollBug(final SwipeToLoadLayout swipeToLoadLayout, AbsListView listView) {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                boolean atTop = true;
                boolean atBottom = true;
                if (visibleItemCount > 0) {
                    View first = view.getChildAt(0);
                    atTop = firstVisibleItem == 0 && first != null && first.getTop() >= view.getPaddingTop();
                    View last = view.getChildAt(visibleItemCount - 1);
                    atBottom = firstVisibleItem + visibleItemCount >= totalItemCount && last != null
                            && last.getBottom() <= view.getHeight() - view.getPaddingBottom();
                }
                swipeToLoadLayout.setRefreshEnabled(atTop);
                swipeToLoadLayout.setLoadMoreEnabled(atBottom);
            }
        });
    }
}
