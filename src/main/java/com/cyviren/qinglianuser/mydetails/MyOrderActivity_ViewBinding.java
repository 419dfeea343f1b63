/*
 * Binds MyOrderActivity's title text view and frame layout by id and wires the back view to
 * backClick through a debouncing listener. Only the back view is kept in a field, because it has
 * no activity field of its own and unbind must still detach its listener.
 */
package com.cyviren.qinglianuser.mydetails;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyviren.qinglianuser.R;

public class MyOrderActivity_ViewBinding implements Unbinder {
    private MyOrderActivity target;
    private View backView;

    public MyOrderActivity_ViewBinding(final MyOrderActivity target, View source) {
        this.target = target;

        View view;
        target.mErrorFl = Utils.findRequiredViewAsType(source, R.id.my_order_fl, "field 'mErrorFl'", FrameLayout.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.v_title_default_middle, "field 'mTitleTv'", TextView.class);
        // This view binds only a click method, so the description names just backClick and the
        // view is held in backView rather than in the activity.
        view = Utils.findRequiredView(source, R.id.v_title_default_left, "method 'backClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MyOrderActivity target = this.target;
        // target is cleared on the first unbind, so a second call throws here instead of touching
        // the activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mErrorFl = null;
        target.mTitleTv = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
