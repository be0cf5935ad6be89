/*
 * Draws the letters A to Z in equal-height cells down the view and turns touches on it into list
 * jumps. The touch's y position picks a cell. The letter is then shown in the optional overlay,
 * and its first row is looked up through the list adapter's SectionIndexer. Lifting or cancelling
 * the touch clears the highlight and hides the overlay.
 */
package com.le.xuanyuantong.view.zcityproject;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

/**
 * Letter index A-Z beside a list. Touching a letter shows it in the overlay text and scrolls the
 * list to the first row the adapter (a SectionIndexer) gives for that letter.
 */
public class Sidebar extends View {
    private static final char[] LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    private ListView listView;
    private TextView overlay;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index of the highlighted letter, or -1 while nothing is touched.
     */
    private int touched = -1;

    public Sidebar(Context context) {
        this(context, null);
    }

    public Sidebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public void setTextView(TextView overlay) {
        this.overlay = overlay;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
        float x = getWidth() / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == touched ? Color.parseColor("#1E88E5") : Color.parseColor("#666666"));
            // ascent is negative, so this centres the glyph in its cell: with a 40-pixel cell,
            // ascent -11 and descent 3, the baseline sits 24 pixels below the cell top.
            float y = getPaddingTop() + cell * i + (cell - paint.ascent() - paint.descent()) / 2;
            canvas.drawText(String.valueOf(LETTERS[i]), x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touched = -1;
            if (overlay != null) {
                overlay.setVisibility(View.GONE);
            }
            invalidate();
            return true;
        }
        float cell = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
        // For a 520-pixel-tall view without padding each cell is 20 pixels, so a touch at y 65
        // gives index 3, the letter D; the clamp below maps drags above or below the view to A or
        // Z.
        int index = (int) ((event.getY() - getPaddingTop()) / cell);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        // Moves within the same cell do nothing, so the list is not re-scrolled on every move
        // event.
        if (index != touched) {
            touched = index;
            char letter = LETTERS[index];
            if (overlay != null) {
                overlay.setText(String.valueOf(letter));
                overlay.setVisibility(View.VISIBLE);
            }
            if (listView != null) {
                ListAdapter adapter = listView.getAdapter();
                if (adapter instanceof SectionIndexer) {
                    // The letter widens to its char code, so 'A' arrives as section 65; -1 means
                    // there is no row for that letter, and the list stays where it is.
                    int position = ((SectionIndexer) adapter).getPositionForSection(letter);
                    if (position != -1) {
                        listView.setSelection(position);
                    }
                }
            }
            invalidate();
        }
        return true;
    }
}
