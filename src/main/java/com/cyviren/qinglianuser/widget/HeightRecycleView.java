/*
 * RecyclerView that ignores its parent's height limit and measures itself tall enough to hold all
 * its items, for use inside a scrolling parent.
 */
package com.cyviren.qinglianuser.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class HeightRecycleView extends RecyclerView {
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // MeasureSpec keeps the mode in the top two bits, so MAX_VALUE >> 2 is the largest size it
        // can carry; AT_MOST with that size lets the height grow to fit the content.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    public HeightRecycleView(Context context) {
        super(context);
    }

    public HeightRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
