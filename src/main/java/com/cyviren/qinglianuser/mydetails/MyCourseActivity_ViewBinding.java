/*
 * Fills in the tab layout and title fields of MyCourseActivity from the source view, and sends
 * debounced clicks on the left title view to backClick. unbind nulls those fields and removes the
 * click listener, and it throws if it is called a second time.
 */
package com.cyviren.qinglianuser.mydetails;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyviren.qinglianuser.R;

public class MyCourseActivity_ViewBinding implements Unbinder {

    private MyCourseActivity target;
    private View backView;

    /**
     * Each lookup throws if its id is missing from the source view, and the quoted string names
     * the field or method in that error.
     */
    public MyCourseActivity_ViewBinding(MyCourseActivity target, View source) {
        this.target = target;
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.my_course_tl, "field 'mTabLayout'", TabLayout.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.v_title_default_middle, "field 'mTitleTv'", TextView.class);

        // The back view is kept in a field only so that unbind can detach its listener later.
        View backView = Utils.findRequiredView(source, R.id.v_title_default_left, "method 'backClick'");
        this.backView = backView;
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.backClick();
            }
        });
    }

    @Override
    public void unbind() {
        // A null target means unbind has already run, so the call fails at once instead of
        // touching fields that were cleared.
        MyCourseActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mTabLayout = null;
        target.mTitleTv = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
