package com.cyviren.common.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class VerificationSeekBar extends AppCompatSeekBar {
    public VerificationSeekBar(Context context) {
        super(context);
    }

    public VerificationSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerificationSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // the thumb is drawn shifted by paddingLeft - thumbOffset; bring x into its coordinates
        float x = event.getX() - getPaddingLeft() + getThumbOffset();
        int seekLeft = getThumb().getBounds().left;
        int seekRight = getThumb().getBounds().right;
        // only a press that starts on the thumb may move it
        if (event.getAction() == MotionEvent.ACTION_DOWN && ((int) x <= seekLeft || (int) x >= seekRight)) {
            // Rejecting the down means no later events of this gesture reach the bar; a press
            // exactly on either thumb edge is also rejected.
            return false;
        }
        // Only the down is checked, so moves after an accepted press pass through even if they
        // leave the thumb.
        return super.dispatchTouchEvent(event);
    }
}
