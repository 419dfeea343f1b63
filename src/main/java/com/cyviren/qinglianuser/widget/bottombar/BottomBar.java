/*
 * Horizontal tab strip built from a list of BottomTab entries. Each entry becomes an equal-width
 * TextView with its icon above its title, and currentPosition decides which entry draws its
 * selected icon and colour. Child view i and list entry i always describe the same tab, and
 * updateTabs relies on that.
 */
package com.cyviren.qinglianuser.widget.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyviren.qinglianuser.R;

import java.util.ArrayList;

/**
 * A row of tabs, each a title under its icon. Tab 0 starts selected without a callback; a click
 * on another tab selects it, swaps the icons and colours, and calls the listener.
 */
public class BottomBar extends LinearLayout {
    private ArrayList<BottomTab> tabEntities;
    private OnTabSelectedListener listener;
    /**
     * Starts at 0 and is not reset by setTabEntities, so a new list keeps the old selection index.
     */
    private int currentPosition;

    public interface OnTabSelectedListener {
        void onTabSelected(int position, int prePosition);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabEntities(ArrayList<BottomTab> tabEntities) {
        this.tabEntities = tabEntities;
        // Clearing first lets a second call replace the tabs instead of adding to them.
        removeAllViews();
        for (int i = 0; i < tabEntities.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(tabEntities.get(i).getTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(position);
                }
            });
            // Width 0 with weight 1 gives every tab the same share of the bar.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        updateTabs();
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Needs a listener set beforehand. For example, with tab 0 current, tapping 2 redraws the tabs
     * and then calls onTabUnselected(0) and onTabSelected(2, 0); tapping 0 when it is current only
     * calls onTabReselected(0), with no redraw.
     */
    private void selectTab(int position) {
        int prePosition = currentPosition;
        if (position == prePosition) {
            listener.onTabReselected(position);
            return;
        }
        currentPosition = position;
        updateTabs();
        listener.onTabUnselected(prePosition);
        listener.onTabSelected(position, prePosition);
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            BottomTab entity = tabEntities.get(i);
            boolean selected = i == currentPosition;
            TextView tab = (TextView) getChildAt(i);
            // The second slot is the top drawable, which puts the icon above the text.
            tab.setCompoundDrawablesWithIntrinsicBounds(0, selected ? entity.getSelectedIcon() : entity.getIcon(), 0, 0);
            tab.setTextColor(getResources().getColor(selected ? R.color.c_15 : R.color.c_13));
        }
    }
}
