/*
 * Binds MyPurseActivity's tab layout, three balance text views and title view by id, and wires the
 * back and coupon views to backClick and couponClick through debouncing listeners. Those two
 * click-only views are held in fields so unbind can clear their listeners. unbind nulls the
 * activity's bound fields, detaches both listeners, and throws IllegalStateException if called
 * again.
 */
package com.cyviren.qinglianuser.mydetails;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyviren.qinglianuser.R;

public class MyPurseActivity_ViewBinding implements Unbinder {
    private MyPurseActivity target;
    private View backView;
    private View couponView;

    public MyPurseActivity_ViewBinding(final MyPurseActivity target, View source) {
        this.target = target;

        View view;
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.my_purse_tl, "field 'mTabLayout'", TabLayout.class);
        target.mCashBackTv = Utils.findRequiredViewAsType(source, R.id.my_purse_cashback_value, "field 'mCashBackTv'", TextView.class);
        target.mQingDianTv = Utils.findRequiredViewAsType(source, R.id.my_purse_qingdian_value, "field 'mQingDianTv'", TextView.class);
        target.mCouponTv = Utils.findRequiredViewAsType(source, R.id.my_purse_coupon_value, "field 'mCouponTv'", TextView.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.v_title_default_middle, "field 'mTitleTv'", TextView.class);
        // The back view is looked up only for its click, so it is kept in backView and not stored
        // on the activity.
        view = Utils.findRequiredView(source, R.id.v_title_default_left, "method 'backClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // backClick and couponClick take no parameter, so the clicked view p0 is not
                // passed on.
                target.backClick();
            }
        });
        // my_purse_coupon_ll must exist in the layout, or binding fails with the quoted
        // description.
        view = Utils.findRequiredView(source, R.id.my_purse_coupon_ll, "method 'couponClick'");
        couponView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.couponClick();
            }
        });
    }

    @Override
    public void unbind() {
        MyPurseActivity target = this.target;
        // A null target means unbind already ran; clearing it next makes any later call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mCashBackTv = null;
        target.mQingDianTv = null;
        target.mCouponTv = null;
        target.mTitleTv = null;

        backView.setOnClickListener(null);
        backView = null;
        couponView.setOnClickListener(null);
        couponView = null;
    }
}
