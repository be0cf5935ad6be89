// Stand-in for SwipeToLoadLayout (com.aspsine.swipetoloadlayout), a pull-to-refresh /
// pull-to-load-more container not served on Maven Central. A small working ViewGroup: the child
// with id swipe_target is the content; optional children swipe_refresh_header and
// swipe_load_more_footer show above / below it while refreshing / loading more. Pulling the
// content down at its top (or up at its bottom) far enough calls the listener.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeToLoadLayout extends ViewGroup {

    private final int touchSlop;
    private final int triggerDistance;

    private View target;
    private View header;
    private View footer;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;

    private float downY;
    private int dragDirection; // 1 pulling down, -1 pulling up, 0 none

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (64 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        target = findChild("swipe_target");
        header = findChild("swipe_refresh_header");
        footer = findChild("swipe_load_more_footer");
        if (target == null && getChildCount() > 0) {
            target = getChildAt(0);
        }
        updateExtras();
    }

    private View findChild(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        if (id == 0) {
            return null;
        }
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getId() == id) {
                return getChildAt(i);
            }
        }
        return null;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    /**
     * true shows the header and calls onRefresh; false hides the header.
     */
    public void setRefreshing(boolean refreshing) {
        if (this.refreshing == refreshing) {
            return;
        }
        this.refreshing = refreshing;
        updateExtras();
        if (refreshing && refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /**
     * true shows the footer and calls onLoadMore; false hides the footer.
     */
    public void setLoadingMore(boolean loadingMore) {
        if (this.loadingMore == loadingMore) {
            return;
        }
        this.loadingMore = loadingMore;
        updateExtras();
        if (loadingMore && loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    private void updateExtras() {
        if (header != null) {
            header.setVisibility(refreshing ? VISIBLE : GONE);
        }
        if (footer != null) {
            footer.setVisibility(loadingMore ? VISIBLE : GONE);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int childWidthSpec = MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY);
        int rest = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        for (View extra : new View[]{header, footer}) {
            if (extra != null && extra.getVisibility() != GONE) {
                extra.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(rest, MeasureSpec.AT_MOST));
                rest = Math.max(0, rest - extra.getMeasuredHeight());
            }
        }
        if (target != null) {
            target.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(rest, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int right = r - l - getPaddingRight();
        int top = getPaddingTop();
        if (header != null && header.getVisibility() != GONE) {
            header.layout(left, top, right, top + header.getMeasuredHeight());
            top += header.getMeasuredHeight();
        }
        if (target != null) {
            target.layout(left, top, right, top + target.getMeasuredHeight());
            top += target.getMeasuredHeight();
        }
        if (footer != null && footer.getVisibility() != GONE) {
            footer.layout(left, top, right, top + footer.getMeasuredHeight());
        }
    }

    /**
     * Takes the touch from the content when it is pulled down at its top or up at its bottom.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (target == null || refreshing || loadingMore) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                updateDirection(ev.getY() - downY);
                break;
            default:
                break;
        }
        return dragDirection != 0;
    }

    private void updateDirection(float dy) {
        if (target == null) {
            return;
        }
        if (dy > touchSlop && refreshEnabled && !target.canScrollVertically(-1)) {
            dragDirection = 1;
        } else if (dy < -touchSlop && loadMoreEnabled && !target.canScrollVertically(1)) {
            dragDirection = -1;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0 && !refreshing && !loadingMore) {
                    updateDirection(ev.getY() - downY);
                }
                if (target != null && dragDirection != 0) {
                    float dy = ev.getY() - downY;
                    // The content follows the finger at half speed, only in the pull direction.
                    target.setTranslationY(dragDirection > 0 ? Math.max(0, dy) / 2 : Math.min(0, dy) / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float dy = ev.getY() - downY;
                if (target != null) {
                    target.setTranslationY(0);
                }
                boolean up = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (up && dragDirection > 0 && dy >= triggerDistance) {
                    setRefreshing(true);
                } else if (up && dragDirection < 0 && -dy >= triggerDistance) {
                    setLoadingMore(true);
                }
                dragDirection = 0;
                return true;
            default:
                return true;
        }
    }
}
