// Stand-in for the ConvenientBanner library's banner view (com.bigkoo.convenientbanner), which is
// not served on Maven Central. A small working banner: one page per data item, made by the
// holders, shown one at a time; it turns by itself, follows horizontal swipes and shows a row of
// indicator dots.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner<T> extends FrameLayout {

    public enum PageIndicatorAlign {
        CENTER_HORIZONTAL
    }

    private final FrameLayout pageBox;
    private final LinearLayout indicatorBox;
    private final List<View> pages = new ArrayList<View>();
    private final int touchSlop;

    private int[] indicatorRes;
    private int current;
    private long turningTime;
    private boolean turning;
    private int scrollDuration = 300;
    private float downX;
    private boolean dragging;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            if (turning && pages.size() > 1) {
                showPage(current + 1, true);
                postDelayed(this, turningTime);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConvenientBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pageBox = new FrameLayout(context);
        addView(pageBox, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorBox = new LinearLayout(context);
        indicatorBox.setOrientation(LinearLayout.HORIZONTAL);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        indicatorBox.setPadding(pad, pad, pad, pad);
        addView(indicatorBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    /**
     * Builds one page per item with a new holder each, replacing any earlier pages, and shows the
     * first.
     */
    @SuppressWarnings("unchecked")
    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        pageBox.removeAllViews();
        pages.clear();
        int size = datas == null ? 0 : datas.size();
        for (int i = 0; i < size; i++) {
            Holder<T> holder = (Holder<T>) holderCreator.createHolder();
            View page = holder.createView(getContext());
            holder.UpdateUI(getContext(), i, datas.get(i));
            pageBox.addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            pages.add(page);
        }
        current = 0;
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).setVisibility(i == 0 ? VISIBLE : INVISIBLE);
        }
        updateIndicator();
        return this;
    }

    /**
     * Turns to the next page every turningTime ms while the banner is on screen.
     */
    public ConvenientBanner startTurning(long turningTime) {
        this.turningTime = turningTime;
        turning = true;
        removeCallbacks(turnTask);
        postDelayed(turnTask, turningTime);
        return this;
    }

    /**
     * @param res {normal dot, focused dot} drawables
     */
    public ConvenientBanner setPageIndicator(int[] res) {
        indicatorRes = res;
        updateIndicator();
        return this;
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams lp = (LayoutParams) indicatorBox.getLayoutParams();
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        indicatorBox.setLayoutParams(lp);
        return this;
    }

    /**
     * How long one page slide takes, in ms.
     */
    public void setScrollDuration(int scrollDuration) {
        this.scrollDuration = scrollDuration;
    }

    private void updateIndicator() {
        indicatorBox.removeAllViews();
        if (indicatorRes == null || indicatorRes.length < 2 || pages.size() < 2) {
            return;
        }
        int gap = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pages.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(gap, 0, gap, 0);
            dot.setImageResource(i == current ? indicatorRes[1] : indicatorRes[0]);
            indicatorBox.addView(dot);
        }
    }

    private void showPage(int index, boolean forward) {
        int size = pages.size();
        if (size == 0) {
            return;
        }
        int next = ((index % size) + size) % size;
        if (next == current) {
            return;
        }
        final View out = pages.get(current);
        View in = pages.get(next);
        int width = getWidth();
        out.animate().cancel();
        in.animate().cancel();
        in.setVisibility(VISIBLE);
        in.setTranslationX(forward ? width : -width);
        in.animate().translationX(0).setDuration(scrollDuration).start();
        out.animate().translationX(forward ? -width : width).setDuration(scrollDuration)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        out.setVisibility(INVISIBLE);
                        out.setTranslationX(0);
                    }
                }).start();
        current = next;
        for (int i = 0; i < indicatorBox.getChildCount(); i++) {
            ((ImageView) indicatorBox.getChildAt(i)).setImageResource(i == current ? indicatorRes[1] : indicatorRes[0]);
        }
    }

    /**
     * Takes the touch from a page once the finger moves sideways, so a swipe is not a tap.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                }
                return true;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - downX;
                if (dragging && Math.abs(dx) > touchSlop) {
                    showPage(dx < 0 ? current + 1 : current - 1, dx < 0);
                    if (turning) {
                        // A swipe starts the wait for the next turn again.
                        removeCallbacks(turnTask);
                        postDelayed(turnTask, turningTime);
                    }
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (turning) {
            removeCallbacks(turnTask);
            postDelayed(turnTask, turningTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turnTask);
        super.onDetachedFromWindow();
    }
}
