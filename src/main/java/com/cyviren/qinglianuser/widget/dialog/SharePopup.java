/*
 * Share chooser in a dialog. Four buttons combine image or page with friend or moments, and every
 * button, cancel included, closes the dialog before the subclass's onShare receives the choice as
 * two flags.
 */
package com.cyviren.qinglianuser.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.cyviren.qinglianuser.R;

/**
 * Share sheet with a preview: card image or web page, to a friend or to Moments.
 */
public abstract class SharePopup implements View.OnClickListener {
    private Context context;
    private Dialog dialog;

    public SharePopup(Context context) {
        this.context = context;
    }

    protected abstract void onShare(boolean toFriend, boolean isImage);

    /**
     * Must be called before every other method, since they all use the dialog created here; it
     * also makes this object the click listener of all five buttons.
     */
    public SharePopup initPopup() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_share);
        dialog.findViewById(R.id.popup_share_image_friend).setOnClickListener(this);
        dialog.findViewById(R.id.popup_share_image_moments).setOnClickListener(this);
        dialog.findViewById(R.id.popup_share_page_friend).setOnClickListener(this);
        dialog.findViewById(R.id.popup_share_page_moments).setOnClickListener(this);
        dialog.findViewById(R.id.popup_share_cancel).setOnClickListener(this);
        return this;
    }

    public SharePopup setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public SharePopup setOutsideTouchable(boolean touchable) {
        dialog.setCanceledOnTouchOutside(touchable);
        return this;
    }

    /**
     * Fills the preview only; onShare receives just the two flags, not this image.
     */
    public void setShareImage(Bitmap bitmap) {
        ((ImageView) dialog.findViewById(R.id.popup_share_iv)).setImageBitmap(bitmap);
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Dismissing before anything else means cancel needs no branch of its own.
        dialog.dismiss();
        int id = v.getId();
        if (id != R.id.popup_share_cancel) {
            // For example, page_moments gives onShare(false, false) and image_friend gives
            // onShare(true, true).
            onShare(id == R.id.popup_share_image_friend || id == R.id.popup_share_page_friend,
                    id == R.id.popup_share_image_friend || id == R.id.popup_share_image_moments);
        }
    }
}
