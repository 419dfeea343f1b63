/*
 * Dialog with no title bar that shows a message from its layout; callers attach click handlers to
 * the confirm and cancel buttons through setters that can be chained.
 */
package com.cyviren.qinglianuser.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cyviren.qinglianuser.R;

/**
 * A message with a confirm and a cancel button. The listeners close the dialog themselves.
 */
public class ConfirmDialog extends Dialog {

    public ConfirmDialog(Context context) {
        super(context);
        // Must come before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
    }

    public ConfirmDialog setMessage(String message) {
        ((TextView) findViewById(R.id.dialog_confirm_message)).setText(message);
        return this;
    }

    /**
     * Replaces any earlier handler on the button; until one is set, a tap on it does nothing.
     */
    public ConfirmDialog setPositiveListener(View.OnClickListener listener) {
        findViewById(R.id.dialog_confirm_positive).setOnClickListener(listener);
        return this;
    }

    public ConfirmDialog setNegativeListener(View.OnClickListener listener) {
        findViewById(R.id.dialog_confirm_negative).setOnClickListener(listener);
        return this;
    }
}
