/*
 * Sizes and draws a single column of glyphs from the same paint metrics: onMeasure gives the width
 * of the widest character and one font line height per character, and onDraw steps the baseline
 * down by that same height, so the drawn column fills the measured one. onTextChanged asks for a
 * new layout because the height depends on the text length.
 */
package com.le.xuanyuantong.Bus.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that writes its text top to bottom, one character under the other, centred in its
 * width. Colour, size and bold come from the usual TextView setters.
 */
public class TextViewVertical extends TextView {

    public TextViewVertical(Context context) {
        super(context);
    }

    public TextViewVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewVertical(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The normal measure keeps TextView's own layout, so size changes ask for a new measure.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        TextPaint paint = getPaint();
        CharSequence text = getText();
        // Starts at zero, so empty text measures as padding only and is then raised to the
        // suggested minimum.
        float maxWidth = 0;
        for (int i = 0; i < text.length(); i++) {
            maxWidth = Math.max(maxWidth, paint.measureText(text, i, i + 1));
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        // One row per character; for example, ascent -24 and descent 6 give 30, so "公交" with no
        // padding measures 60 high.
        float lineHeight = fm.descent - fm.ascent;
        int width = (int) Math.ceil(maxWidth) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(lineHeight * text.length()) + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps the parent's limits: an exact spec wins, and an at-most spec caps the
        // content size.
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // The column's height follows the number of characters.
        requestLayout();
        invalidate();
    }

    /**
     * super.onDraw is not called, so TextView's usual horizontal text is never painted; this loop
     * is the only drawing.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        // The colour is read on each draw so colour state lists, such as a pressed colour, take
        // effect.
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        CharSequence text = getText();
        Paint.FontMetrics fm = paint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        // Ascent is negative, so the first glyph's top sits at the top padding; with ascent -24
        // the baselines fall at 24, then 54.
        float baseline = getPaddingTop() - fm.ascent;
        for (int i = 0; i < text.length(); i++) {
            float charWidth = paint.measureText(text, i, i + 1);
            // Each glyph is centred on its own width, so narrow and wide characters line up on one
            // axis.
            canvas.drawText(text, i, i + 1, centerX - charWidth / 2f, baseline, paint);
            baseline += lineHeight;
        }
    }
}
