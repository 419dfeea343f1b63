/*
 * Binds RedemptionCodeActivity's code input and title view by id, and wires the back and submit
 * views to backClick and commitClick through debouncing listeners. Those views are kept so unbind
 * can detach their listeners. unbind clears everything once and throws IllegalStateException on a
 * repeat call.
 */
package com.cyviren.qinglianuser.mydetails;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyviren.qinglianuser.R;

public class RedemptionCodeActivity_ViewBinding implements Unbinder {
    private RedemptionCodeActivity target;
    private View backView;
    private View commitView;

    public RedemptionCodeActivity_ViewBinding(final RedemptionCodeActivity target, View source) {
        this.target = target;

        View view;
        target.mContentEt = Utils.findRequiredViewAsType(source, R.id.redemption_code_et, "field 'mContentEt'", EditText.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.v_title_default_middle, "field 'mTitleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.v_title_default_left, "method 'backClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backClick();
            }
        });
        // The submit view only carries a click handler, so it is kept in commitView for unbind
        // rather than stored on the activity.
        view = Utils.findRequiredView(source, R.id.redemption_code_btn, "method 'commitClick'");
        commitView = view;
        // Debouncing drops a click that follows another immediately, which keeps a rapid double
        // tap from calling commitClick and sending the code twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.commitClick();
            }
        });
    }

    @Override
    public void unbind() {
        RedemptionCodeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContentEt = null;
        target.mTitleTv = null;

        backView.setOnClickListener(null);
        backView = null;
        // Each listener is cleared before its view is dropped, so the view no longer holds a
        // listener that calls into the activity.
        commitView.setOnClickListener(null);
        commitView = null;
    }
}
