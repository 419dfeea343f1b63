/*
 * Dialog with no title bar whose chained setters fill the icon, the three texts and the single
 * button of its layout.
 */
package com.cyviren.qinglianuser.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyviren.qinglianuser.R;

/**
 * Customer-service card: icon, title, subtitle, tip and one button.
 */
public class ServiceDialog extends Dialog {

    public ServiceDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_service);
    }

    public ServiceDialog setOnButtonClickListener(View.OnClickListener listener) {
        findViewById(R.id.dialog_service_button).setOnClickListener(listener);
        return this;
    }

    /**
     * Takes a drawable resource id, not a Bitmap.
     */
    public ServiceDialog setIcon(int drawable) {
        ((ImageView) findViewById(R.id.dialog_service_icon)).setImageResource(drawable);
        return this;
    }

    /**
     * This is an overload taking String, not an override of Dialog.setTitle(CharSequence). A
     * String argument goes into the layout's title view, and the window itself has no title.
     */
    public ServiceDialog setTitle(String title) {
        ((TextView) findViewById(R.id.dialog_service_title)).setText(title);
        return this;
    }

    public ServiceDialog setSubtitle(String subtitle) {
        ((TextView) findViewById(R.id.dialog_service_subtitle)).setText(subtitle);
        return this;
    }

    public ServiceDialog setTip(String tip) {
        ((TextView) findViewById(R.id.dialog_service_tip)).setText(tip);
        return this;
    }

    /**
     * The button view is cast to TextView, so the layout's button must be a TextView or a subclass
     * such as Button.
     */
    public ServiceDialog setButtonText(String text) {
        ((TextView) findViewById(R.id.dialog_service_button)).setText(text);
        return this;
    }
}
