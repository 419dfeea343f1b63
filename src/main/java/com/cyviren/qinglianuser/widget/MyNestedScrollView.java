/*
 * NestedScrollView that declines to intercept a gesture once its horizontal movement outweighs its
 * vertical movement, so sideways-scrolling children keep the touch. Movement is summed per gesture
 * in totalDx and totalDy. ACTION_DOWN resets both totals along with the last position.
 */
package com.cyviren.qinglianuser.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyNestedScrollView extends android.support.v4.widget.NestedScrollView {

    private float lastX;
    private float lastY;
    private float totalDx;
    private float totalDy;
    public MyNestedScrollView(Context context) {
        super(context);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_MOVE:
                float curX = ev.getX();
                float curY = ev.getY();
                // Absolute values are summed so back-and-forth motion still counts: moves of +10
                // then -10 in x add 20 to totalDx.
                totalDx += Math.abs(curX - lastX);
                totalDy += Math.abs(curY - lastY);
                lastX = curX;
                lastY = curY;
                // 横向滑动距离更大时不拦截，交给子View处理
                if(totalDx > totalDy){
                    // This returns false only for this event; later moves are checked again
                    // against the running totals.
                    return  false;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                totalDx = 0;
                totalDy = 0;
                lastX = ev.getX();
                lastY = ev.getY();
                computeScroll();
                break;
        }
        // ACTION_DOWN, moves where vertical movement dominates, and every other action fall
        // through to the default intercept logic.
        return super.onInterceptTouchEvent(ev);
    }
}
