/*
 * Replaces ImageView's own drawing, since onDraw never calls super, so the view's scale type and
 * image matrix are not used. onDraw turns the current drawable into a bitmap with toBitmap. It
 * then wraps that bitmap in a clamped BitmapShader, scaled to cover the padded content area, and
 * paints a circle with it. The paint, matrix and bounds rectangle are reused across draws, and
 * canvasBitmap serves as a scratch buffer so that drawables which are not bitmaps don't allocate a
 * new bitmap on every frame.
 */
package com.le.xuanyuantong.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that draws its picture centre-cropped into a circle. Any drawable works: bitmaps are
 * used as they are, others (such as a cross-fade) are painted into a bitmap on each draw.
 */
public class CircleImageView extends ImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private final Rect savedBounds = new Rect();
    /**
     * Scratch bitmap for drawables that are not bitmaps. It is reallocated only when the needed
     * size changes.
     */
    private Bitmap canvasBitmap;

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Nothing is drawn when there is no picture or when the padding leaves no room.
        if (drawable == null || width <= 0 || height <= 0) {
            return;
        }
        Bitmap bitmap = toBitmap(drawable, width, height);
        if (bitmap == null) {
            return;
        }
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Taking the larger ratio makes the bitmap cover the whole area and crops the other side.
        // For example, a 200x100 bitmap in a 100x100 area scales by 1.0 (the max of 0.5 and 1.0),
        // so it stays 200 wide and is shifted left by 50 to centre it.
        float scale = Math.max(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate(getPaddingLeft() + (width - bitmap.getWidth() * scale) / 2f,
                getPaddingTop() + (height - bitmap.getHeight() * scale) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        // The radius is half the shorter side, so a non-square area gets a centred circle rather
        // than an oval.
        canvas.drawCircle(getPaddingLeft() + width / 2f, getPaddingTop() + height / 2f,
                Math.min(width, height) / 2f, paint);
    }

    private Bitmap toBitmap(Drawable drawable, int width, int height) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size, such as colour drawables, report -1 and are drawn
        // at the view's content size instead.
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : width;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : height;
        if (canvasBitmap == null || canvasBitmap.getWidth() != w || canvasBitmap.getHeight() != h) {
            canvasBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        // The reused bitmap is cleared first; otherwise its transparent parts would still show the
        // previous frame.
        canvasBitmap.eraseColor(Color.TRANSPARENT);
        // The bounds are changed only to draw into the bitmap and are then restored, so the
        // drawable keeps the bounds the view gave it.
        drawable.copyBounds(savedBounds);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(canvasBitmap));
        drawable.setBounds(savedBounds);
        return canvasBitmap;
    }
}
