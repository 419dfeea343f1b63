/*
 * Fills in the tab layout, title and right-title fields of CouponActivity from the source view. It
 * sends debounced clicks on the right title to rightTitleClick and on the left title to backClick.
 * unbind reverses this, and it may be called only once.
 */
package com.cyviren.qinglianuser.mydetails;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyviren.qinglianuser.R;

public class CouponActivity_ViewBinding implements Unbinder{

    private CouponActivity target;
    private View rightTitleView;
    private View backView;

    /**
     * Utils.findRequiredView throws if an id is missing, and it uses the quoted description to
     * name the field or method in the error.
     */
    public CouponActivity_ViewBinding(CouponActivity target , View source) {
        this.target = target;
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.coupon_tl, "field 'mTabLayout'", TabLayout.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.v_title_default_middle, "field 'mTitleTv'", TextView.class);
        // The right title view is looked up once because it serves as both the mRightTv field and
        // the rightTitleClick target. The reference is kept so that unbind can remove its
        // listener.
        View rightTitleView = Utils.findRequiredView(source, R.id.v_title_default_right, "field 'mRightTv' and method 'rightTitleClick'");
        target.mRightTv = Utils.castView(rightTitleView, R.id.v_title_default_right, "field 'mRightTv'",TextView.class);
        this.rightTitleView = rightTitleView;
        rightTitleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.rightTitleClick(view);
            }
        });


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

        // Clearing target marks these bindings as released, so a second unbind call throws instead
        // of dereferencing fields that were already cleared.
        CouponActivity target = this.target;
        if(target == null) {
            throw  new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        target.mTabLayout = null;
        target.mTitleTv = null;
        target.mRightTv = null;

        rightTitleView.setOnClickListener(null);
        rightTitleView = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
