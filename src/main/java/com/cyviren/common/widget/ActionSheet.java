/*
 * Shows a full-width bottom dialog offering cancel, take photo and album; subclasses supply
 * onTakePhoto and onAlbum. setup must run first because it creates the dialog that setCancelable,
 * setCanceledOnTouchOutside, show and dismiss use, and each of those throws NullPointerException
 * before then. Each option click runs its hook and then dismisses, while cancel only dismisses.
 */
package com.cyviren.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyviren.common.R;

/**
 * 底部显示的ActionSheet Dialog
 */

public abstract class ActionSheet {

    private Context context;

    private TextView cancelView;
    private TextView takePhotoView;
    private TextView albumView;

    private Dialog dialog;

    public ActionSheet(Context context) {
        this.context = context;
    }

    /**
     * Calling setup again inflates a new view and replaces dialog, so a dialog already shown from
     * the earlier call can no longer be dismissed through this object.
     */
    public ActionSheet setup() {
        // Inflating with a null parent drops the root view's layout parameters, so size and
        // position come from the window attributes set below.
        View actionSheetView = LayoutInflater.from(context).inflate(R.layout.dialog_update_head, null);

        cancelView = actionSheetView.findViewById(R.id.dialog_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        takePhotoView = actionSheetView.findViewById(R.id.dialog_take_photo);
        takePhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hook runs before dismiss, so if it throws the sheet stays open.
                onTakePhoto();
                dismiss();
            }
        });

        albumView = actionSheetView.findViewById(R.id.dialog_album);
        albumView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAlbum();
                dismiss();
            }
        });

        //构造dialog
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(actionSheetView);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.LEFT | Gravity.BOTTOM);

        // x = 0 with LEFT|BOTTOM gravity pins the window to the bottom-left corner; FILL_PARENT
        // width spans the screen and the height wraps the inflated content.
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.width = WindowManager.LayoutParams.FILL_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        return this;
    }

    /**
     * 设置是否可以用“返回键”取消
     *
     * @param cancelable 默认为true
     * @return
     */
    public ActionSheet setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    /**
     * 设置是否可以按对话框以外的地方取消对话框
     *
     * @param canceledOnTouchOutside 默认为true
     * @return
     */
    public ActionSheet setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return this;
    }

    /**
     * 显示
     */
    public void show() {
        dialog.show();
    }

    /**
     * 关闭
     */
    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * 点击拍照
     */
    protected abstract void onTakePhoto();

    /**
     * 选择照片
     */
    protected abstract void onAlbum();
}
