/*
 * ImageView whose height follows its measured width by a fixed ratio taken from the scale_xy
 * attribute. The three-argument constructor parses the attribute into aspectRatio. onMeasure then
 * replaces the height spec with an exact height equal to width times that ratio; with no ratio,
 * ImageView measures as usual.
 */
package com.cyviren.qinglianuser.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cyviren.qinglianuser.R;

public class ProportionImageView extends ImageView {
    /**
     * 高与宽之比，在自定义属性中以“宽*高”设置.
     */
    private float aspectRatio = 0f;

    /**
     * In this code-only constructor aspectRatio stays 0, so the view measures like a plain
     * ImageView.
     */
    public ProportionImageView(Context context) {
        super(context);
    }

    public ProportionImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProportionImageView);
        // The attribute is "width*height", e.g. "16*9"; without it, or without the "*",
        // aspectRatio stays 0.
        String scale = typedArray.getString(R.styleable.ProportionImageView_scale_xy);
        String[] scaleXY = scale == null ? new String[0] : scale.split("\\*");
        if (scaleXY.length > 1) {
            // Index 1 is the height and index 0 the width, so "16*9" gives 9 / 16 = 0.5625; a
            // non-numeric part makes Float.valueOf throw NumberFormatException.
            aspectRatio = Float.valueOf(scaleXY[1]) / Float.valueOf(scaleXY[0]);
        }
        typedArray.recycle();
    }

    public ProportionImageView(Context context, AttributeSet attrs) {
        // Delegating here means the attribute is also parsed for views inflated from XML with no
        // default style.
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureSize = MeasureSpec.getSize(widthMeasureSpec);
        if (aspectRatio != 0) {
            // A width of 1080 with ratio 0.5625 gives 607.5, which the int cast truncates to an
            // exact height of 607.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (measureSize * aspectRatio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
