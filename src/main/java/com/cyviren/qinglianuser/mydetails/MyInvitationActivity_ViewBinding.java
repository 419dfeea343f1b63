/*
 * Connects MyInvitationActivity's annotated fields and click handlers to the views of the inflated
 * layout. The constructor looks up each required view by id, stores it in the activity's field,
 * and sets debouncing click listeners that call backClick and saveBtnClick. The back and save
 * views are also kept here so unbind can detach those listeners. unbind clears the fields and
 * listeners and works once: a second call finds target null and throws IllegalStateException.
 */
package com.cyviren.qinglianuser.mydetails;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyviren.qinglianuser.R;

public class MyInvitationActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and it doubles as the flag that tells whether
     * bindings were already cleared.
     */
    private MyInvitationActivity target;
    private View backView;
    private View saveBtnView;

    public MyInvitationActivity_ViewBinding(final MyInvitationActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the quoted description if the id is missing, so the layout
        // and the activity's bindings must stay in step.
        view = Utils.findRequiredView(source, R.id.v_title_default_left, "field 'mBackIv' and method 'backClick'");
        target.mBackIv = Utils.castView(view, R.id.v_title_default_left, "field 'mBackIv'", ImageView.class);
        backView = view;
        // DebouncingOnClickListener drops a click that follows another immediately, so a quick
        // double tap on back calls backClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backClick(p0);
            }
        });
        target.mPosterIv = Utils.findRequiredViewAsType(source, R.id.my_invitation_iv, "field 'mPosterIv'", ImageView.class);
        target.mMiddleTv = Utils.findRequiredViewAsType(source, R.id.v_title_default_middle, "field 'mMiddleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.my_invitation_save_btn, "field 'mSaveBtn' and method 'saveBtnClick'");
        target.mSaveBtn = Utils.castView(view, R.id.my_invitation_save_btn, "field 'mSaveBtn'", Button.class);
        saveBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.saveBtnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MyInvitationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackIv = null;
        target.mPosterIv = null;
        target.mMiddleTv = null;
        target.mSaveBtn = null;

        backView.setOnClickListener(null);
        backView = null;
        saveBtnView.setOnClickListener(null);
        saveBtnView = null;
    }
}
