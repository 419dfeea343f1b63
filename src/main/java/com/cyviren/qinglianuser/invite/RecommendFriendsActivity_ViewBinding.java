/*
 * Connects RecommendFriendsActivity's annotated fields and click methods to views in its layout.
 * The constructor looks up each required view and assigns the two fields. It attaches debouncing
 * listeners that call backClick, wxClick, pyqClick and saveClick, and keeps those four views so
 * unbind can detach them. unbind works once: it clears the target, the fields and all four
 * listeners, and a second call throws IllegalStateException.
 */
package com.cyviren.qinglianuser.invite;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyviren.qinglianuser.R;

public class RecommendFriendsActivity_ViewBinding implements Unbinder {
    private RecommendFriendsActivity target;

    private View backView;
    private View wxView,pyqView,saveView;

    @UiThread
    public RecommendFriendsActivity_ViewBinding(final RecommendFriendsActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method that need the view; it is used in the
        // error when the view is missing.
        view = Utils.findRequiredView(source, R.id.v_title_default_left, "field 'mBackIv' and method 'backClick'");
        target.mBackIv = Utils.castView(view, R.id.v_title_default_left, "field 'mBackIv'", ImageView.class);
        backView = view;
        // DebouncingOnClickListener ignores rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backClick(p0);
            }
        });

        // The title view has no click handler, so it is not kept for unbind.
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.v_title_default_middle, "field 'mTitleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.recommended_wx_tv, "method 'wxClick'");
        wxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.wxClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.recommended_pyq_tv, "method 'pyqClick'");
        pyqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pyqClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.recommended_save_tv, "method 'saveClick'");
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.saveClick();
            }
        });
    }

    @Override
    public void unbind() {
        RecommendFriendsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before anything else, so any repeat call hits the exception above.
        this.target = null;

        target.mBackIv = null;
        target.mTitleTv = null;

        backView.setOnClickListener(null);
        backView = null;

        wxView.setOnClickListener(null);
        wxView = null;
        pyqView.setOnClickListener(null);
        pyqView = null;
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
