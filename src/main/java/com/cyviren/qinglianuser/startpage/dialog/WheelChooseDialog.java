/*
 * Shows a dialog that lets the user pick one string from a wheel and hands the pick to a subclass.
 * The constructor stores the activity and the items, and resolves the title string. onCreate
 * inflates the layout, fills and styles the wheel, wires both buttons and moves the window to the
 * bottom of the screen. Confirm passes the selected item to the abstract onItemChosen and then
 * cancels; the cancel button only closes the dialog.
 */
package com.cyviren.qinglianuser.startpage.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyviren.qinglianuser.R;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.List;

public abstract class WheelChooseDialog extends Dialog implements View.OnClickListener {

    private Activity activity;
    private TextView cancelBtn;
    private TextView confirmBtn;
    private TextView titleTv;
    private WheelView wheelView;

    private List<String> items;
    private String title;

    public WheelChooseDialog(Activity context, List<String> items, int titleId) {
        super(context, R.style.ActionSheetDialogStyle);
        this.activity = context;
        this.items = items;
        // The title is resolved once here, so onCreate only has to set the text.
        title = context.getString(titleId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_guide_choose);
        cancelBtn = findViewById(R.id.dialog_cancel);
        confirmBtn = findViewById(R.id.dialog_choose);
        titleTv = findViewById(R.id.dialog_title);
        titleTv.setText(title);
        wheelView = findViewById(R.id.dialog_wv_content);
        wheelView.setWheelAdapter(new ArrayWheelAdapter<>(wheelView.getContext()));
        wheelView.setSkin(WheelView.Skin.Holo);
        wheelView.setWheelData(items);
        // Five rows are visible and index 2 is preselected, which is the middle row of the five.
        wheelView.setWheelSize(5);
        wheelView.setSelection(2);
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.holoBorderColor = Color.parseColor("#E4E4E4");
        style.selectedTextColor = Color.parseColor("#333333");
        style.textColor = Color.parseColor("#999999");
        wheelView.setStyle(style);
        cancelBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        positionAtBottom();
        setCanceledOnTouchOutside(true);
    }


    /**
     * p.y is set to the full display height in pixels, which pushes the window down to the bottom
     * edge. The width spans the screen and the height follows the content.
     * onWindowAttributesChanged applies the changed parameters to the window.
     */
    private void positionAtBottom() {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.x = 0;
        p.y = dm.heightPixels;
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        onWindowAttributesChanged(p);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_cancel:
                cancel();
                break;
            case R.id.dialog_choose:
                // The cast holds because the wheel was filled from a List<String>. The callback
                // runs before cancel, so the subclass gets the choice while the dialog is still
                // open.
                onItemChosen((String) wheelView.getSelectionItem());
                cancel();
                break;
        }
    }

    public abstract void onItemChosen(String item);
}
