/*
 * Builds a themed loading dialog: the Builder collects a title and two cancel flags, and build
 * inflates the dialog_loading layout into a new LoadingDialog and applies them. By default the
 * back key cancels it and touching outside does not.
 */
package com.cyviren.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyviren.common.R;

/**
 * 加载过度Dialog
 */

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private String title;
        /**
         * No setter changes showTitle, so build always puts the title into the text view, which
         * shows empty text when setTitle was never called.
         */
        private boolean showTitle = true;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = false;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 设置标题
         *
         * @param title
         * @return
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * 设置是否可以用“返回键”取消
         *
         * @param cancelable
         * @return
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * 设置是否可以按对话框以外的地方取消对话框
         *
         * @param canceledOnTouchOutside
         * @return
         */
        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * Create the custom dialog
         */
        public LoadingDialog build() {
            final LoadingDialog dialog;

            LayoutInflater inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(R.layout.dialog_loading, null);
            // Each build call inflates a fresh layout and creates a new dialog, so one Builder can
            // make several independent dialogs, and later setter calls don't affect dialogs
            // already built.
            dialog = new LoadingDialog(context, R.style.LoadingDialogStyle);

            //设置标题
            TextView tv = layout.findViewById(R.id.tipTextView);
            if (showTitle) {
                tv.setText(title);
            } else {
                tv.setVisibility(View.GONE);
            }

            // The dialog is returned without being shown; the caller must call show.
            dialog.setContentView(layout);
            //按下返回键是否可以取消
            dialog.setCancelable(cancelable);
            //点击页面外是否取消
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return dialog;
        }
    }
}
