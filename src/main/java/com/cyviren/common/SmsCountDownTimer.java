/*
 * Drives a send-code button from CountDownTimer callbacks; the label is copied in the constructor,
 * so a label set after construction is overwritten on finish.
 */
package com.cyviren.common;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Send-code countdown: while running the TextView is disabled and shows the seconds left; on
 * finish its text (as it was when the timer was made) and enabled state come back.
 */
public class SmsCountDownTimer extends CountDownTimer {

    private final TextView textView;
    private final CharSequence text;

    public SmsCountDownTimer(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.text = textView.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        // Rounds up so the label never shows 0s: 59001 ms left gives (59001+999)/1000 = 60, and 1
        // ms left gives 1s.
        textView.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        textView.setText(text);
        textView.setEnabled(true);
    }
}
