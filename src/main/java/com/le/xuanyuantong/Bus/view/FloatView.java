/*
 * Hosts one TextView that the user can drag around inside this RelativeLayout, treating a touch
 * with little movement as a tap. onTouchEvent records the touch-down point and moves the child by
 * rewriting its margins during ACTION_MOVE. On release it either calls OnFloatClickListener or
 * starts one of two animations that slide the child to the nearer side edge. mFloatWidth and
 * mFloatHeight are shared by layout, hit testing, clamping and both animations, so they must match
 * the child's real size.
 */
package com.le.xuanyuantong.Bus.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class FloatView extends RelativeLayout{
    private Context mContext;
    private TextView mView;
    private float mTouchX;
    private float mTouchY;
    private boolean mDrag;
    private boolean mMove;
    private int mFloatWidth;
    private int mFloatHeight;
    private OnFloatClickListener mOnFloatClickListener;

    public FloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // Default child size in pixels, because LayoutParams take pixel values.
        this.mFloatWidth = 160;
        this.mFloatHeight = 460;
        initView();
    }

    private void initView() {
        mView = new TextView(mContext);
        RelativeLayout.LayoutParams lp = new LayoutParams(mFloatWidth, mFloatHeight);
        mView.setLayoutParams(lp);
        addView(mView);
        mView.setGravity(Gravity.CENTER);
    }

    public LayoutParams getViewLayoutParams(){
        return (LayoutParams) mView.getLayoutParams();
    }

    /**
     * Null is ignored; mFloatWidth and mFloatHeight are not updated here, so hit testing and
     * clamping keep using the previous size.
     */
    public void setViewLayoutParams(LayoutParams lp){
        if(lp == null)
            return;
        mView.setLayoutParams(lp);
    }

    /**
     * Non-positive sizes are ignored; the fresh LayoutParams have zero margins, so the child also
     * jumps back to the top-left corner.
     */
    public void setViewSize(int width, int height){
        if(width <= 0 || height <= 0)
            return;
        this.mFloatWidth = width;
        this.mFloatHeight = height;
        LayoutParams lp = new LayoutParams(mFloatWidth, mFloatHeight);
        mView.setLayoutParams(lp);
    }

    public void setViewContent(String content){
        if(content == null)
            return;
        mView.setText(content);
    }

    public void setViewTextSize(int unit, float size){
        mView.setTextSize(unit, size);
    }

    public void setViewTextColor(int color){
        mView.setTextColor(color);
    }

    public void setViewBackground(int resId){
        mView.setBackgroundResource(resId);
    }

    public void setOnFloatClickListener(OnFloatClickListener listener){
        this.mOnFloatClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction() is not masked, so multi-touch pointer actions fall to default and change
        // nothing.
        switch(event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                mTouchX = event.getX();
                mTouchY = event.getY();

                // A drag only starts when the down point lies strictly inside the child's current
                // bounds; otherwise mDrag stays false and events go to super.
                float curX = mView.getX();
                float curY = mView.getY();
                if(mTouchX > curX && mTouchX < curX + mFloatWidth && mTouchY > curY && mTouchY < curY + mFloatHeight)
                    mDrag = true;
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float y = event.getY();

                // Movement beyond 10 px from the down point marks a drag; the child still follows
                // smaller movements, but release then counts as a tap.
                if(Math.abs(mTouchX - x) > 10 || Math.abs(mTouchY - y) > 10)
                    mMove = true;
                // Clamp the finger point so the child stays fully inside; e.g. width 160 in a
                // 1080-wide layout holds x between 80 and 1000.
                x = x < mFloatWidth / 2 ? (mFloatWidth / 2) : x;
                x = x > (getWidth() - (mFloatWidth / 2)) ? (getWidth() - (mFloatWidth / 2)) : x;
                y = y < mFloatHeight / 2 ? (mFloatHeight / 2) : y;
                y = y > (getHeight() - (mFloatHeight / 2)) ? (getHeight() - (mFloatHeight / 2)) : y;

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mFloatWidth, mFloatHeight);
                // Centre the child on the clamped point: x = 500 with width 160 gives leftMargin
                // 420.
                lp.topMargin = (int) y - mFloatHeight / 2;
                lp.leftMargin = (int) x - mFloatWidth / 2;
                mView.setLayoutParams(lp);
                break;
            case MotionEvent.ACTION_UP:
                if(!mMove){
                    if(mOnFloatClickListener != null){
                        mOnFloatClickListener.onFloatClick();
                    }
                }else if(mView.getX() < (getWidth() - mFloatWidth)/2){
                    mView.startAnimation(new FloatView.FloatLeftAnim(mView.getX()));
                }else{
                    mView.startAnimation(new FloatView.FloatRightAnim(mView.getX()));
                }
                mDrag = false;
                mMove = false;
                break;
            default:
                break;
        }
        // The event is consumed only while a drag is active; on ACTION_UP mDrag was just cleared,
        // so the up event goes to super.
        if (mDrag) {
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    /**
     * Over 100 ms, shrinks leftMargin linearly from the start x to 0; starting at 300, it is 150
     * at half time. It edits LayoutParams each frame and leaves the Transformation unused.
     */
    private class FloatLeftAnim extends Animation {
        private float mCurX;

        public FloatLeftAnim(float curX) {
            this.mCurX = curX;
            setDuration(100);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            LayoutParams lpImage = (LayoutParams) mView.getLayoutParams();
            lpImage.leftMargin = (int) (mCurX * (1.0f - interpolatedTime));
            mView.setLayoutParams(lpImage);
        }
    }

    /**
     * Moves leftMargin linearly from the start x to getWidth() - mFloatWidth, leaving the right
     * edge flush; from 600 in a 1080 layout with width 160, it is 760 at half time.
     */
    private class FloatRightAnim extends Animation {
        private float mCurX;

        public FloatRightAnim(float curX) {
            this.mCurX = curX;
            setDuration(100);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            LayoutParams lpImage = (LayoutParams) mView.getLayoutParams();
            lpImage.leftMargin = (int) (mCurX + (getWidth() - mFloatWidth - mCurX) * interpolatedTime);
            mView.setLayoutParams(lpImage);
        }
    }

    /**
     * Called on release only when the move threshold was never passed.
     */
    public interface OnFloatClickListener{
        void onFloatClick();
    }
}
