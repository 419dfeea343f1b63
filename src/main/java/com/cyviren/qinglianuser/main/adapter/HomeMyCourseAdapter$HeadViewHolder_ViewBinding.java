/*
 * Binds a HomeMyCourseAdapter.HeadViewHolder to the views of one inflated course card. The
 * constructor finds each required id in the source view, casts it to the declared widget type and
 * stores it in the holder's field, then hooks the button text to enterClassClick. unbind undoes
 * all of it and may run only once per binding.
 */
package com.cyviren.qinglianuser.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyviren.qinglianuser.R;

public class HomeMyCourseAdapter$HeadViewHolder_ViewBinding implements Unbinder {
    private HomeMyCourseAdapter.HeadViewHolder target;

    /**
     * Kept so unbind can later detach the click listener from this same view.
     */
    private View enterClassView;

    public HomeMyCourseAdapter$HeadViewHolder_ViewBinding(final HomeMyCourseAdapter.HeadViewHolder target, View source) {
        this.target = target;
        target.bgIv = Utils.findRequiredViewAsType(source, R.id.item_home_my_course_iv, "field 'bgIv'", ImageView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.item_home_my_course_tv1, "field 'titleTv'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.item_home_my_course_tv2, "field 'btnTv' and method 'enterClassClick'");
        target.btnTv = Utils.castView(view, R.id.item_home_my_course_tv2, "field 'btnTv'", TextView.class);
        enterClassView = view;
        // The debouncing listener drops a repeat click that arrives before the previous one has
        // been handled, so one tap calls enterClassClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.enterClassClick(v);
            }
        });
        target.headIv = Utils.findRequiredViewAsType(source, R.id.item_home_my_course_head_iv, "field 'headIv'", ImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.item_home_my_course_tv3, "field 'nameTv'", TextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.item_home_my_course_tv4, "field 'timeTv'", TextView.class);
    }

    @Override
    public void unbind() {
        HomeMyCourseAdapter.HeadViewHolder target = this.target;
        // A second unbind finds target already null and throws, rather than silently clearing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bgIv = null;
        target.titleTv = null;
        target.btnTv = null;
        target.headIv = null;
        target.nameTv = null;
        target.timeTv = null;

        // Removing the listener breaks the view's reference to the anonymous listener, and through
        // it the reference to the holder.
        enterClassView.setOnClickListener(null);
        enterClassView = null;
    }
}
