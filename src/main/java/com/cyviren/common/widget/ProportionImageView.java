/*
 * ImageView whose height follows its width by a ratio read from the scale_xy attribute: the
 * attribute constructors parse it once, and onMeasure turns the width into an exact height. The
 * one-argument constructor leaves ratio 0, so such views measure normally.
 */
package com.cyviren.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cyviren.common.R;

/**
 * 等比缩放的ImageView
 */

public class ProportionImageView extends ImageView {

    private float ratio = 0f;// 0 keeps the given height measure spec

    public ProportionImageView(Context context) {
        super(context);
    }

    public ProportionImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProportionImageView);
        String scale = typedArray.getString(R.styleable.ProportionImageView_scale_xy);
        // scale_xy is written as width*height; without it, or without the asterisk, ratio stays
        // 0. The asterisk is escaped because split takes a regex.
        String[] scaleXY = scale == null ? new String[0] : scale.split("\\*");
        if (scaleXY.length > 1) {
            // ratio is height over width, e.g. "16*9" gives 9/16 = 0.5625; parts after the second
            // are ignored, and non-numeric parts make Float.valueOf throw NumberFormatException.
            ratio = Float.valueOf(scaleXY[1]) / Float.valueOf(scaleXY[0]);
        }
        typedArray.recycle();
    }

    public ProportionImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int newHeightMeasureSpec = heightMeasureSpec;
        if (ratio != 0) {
            // With ratio 0.5625 and a width spec of 320 px the height spec becomes EXACTLY 180;
            // the cast truncates, so 321 px also gives 180 (from 180.5625).
            newHeightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (parentWidth * ratio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
    }
}
