/*
 * Shows the user's coupons as three tabs over one container, where each tab has its own
 * CouponFragment and only the selected one is shown. initViews finds existing fragments by the
 * tags "unUse", "use" and "expired", and creates only the type-1 fragment up front. The tab
 * listener added in initData creates the type-2 and type-3 fragments together on the first tab
 * change, then shows one fragment and hides the other two. The right title button opens
 * RedemptionCodeActivity for a result, and a RESULT_OK return refreshes the unused list. The
 * listener relies on fragmentManager and unUseFragment, which are set in initViews.
 */
package com.cyviren.qinglianuser.mydetails;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyviren.qinglianuser.R;
import com.cyviren.qinglianuser.base.BaseActivity;
import com.cyviren.qinglianuser.mydetails.fragment.CouponFragment;

/**
 * 我的优惠券
 */
public class CouponActivity extends BaseActivity{


    @BindView(R.id.v_title_default_right)
    TextView mRightTv;
    @BindView(R.id.v_title_default_middle)
    TextView mTitleTv;
    @BindView(R.id.coupon_tl)
    TabLayout mTabLayout;

    /**
     * Only this one is certain to exist after initViews; onActivityResult calls refreshList on it
     * without a null check.
     */
    private CouponFragment unUseFragment; //未使用优惠券
    /**
     * This field and expiredFragment stay null until the first onTabSelected call, unless the tag
     * lookup in initViews found them.
     */
    private CouponFragment useFragment; //已使用优惠券
    private CouponFragment expiredFragment; //已过期优惠券
    private FragmentManager fragmentManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon;
    }

    @Override
    protected void enableTransparentStatus() {
        super.enableTransparentStatus();
    }

    @Override
    protected void initData() {
        // The tabs are added before the listener is attached, so the automatic selection of the
        // first tab does not reach onTabSelected. Tab 0 therefore shows the fragment that
        // initViews already added.
        mTabLayout.addTab(mTabLayout.newTab().setText("未使用"));
        mTabLayout.addTab(mTabLayout.newTab().setText("已使用"));
        mTabLayout.addTab(mTabLayout.newTab().setText("已过期"));

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Both missing fragments are created on any first selection, so the show/hide
                // calls below never get a null. Each addFragment commits its own transaction
                // before the one below, and transactions run in commit order, so the adds happen
                // before the hides.
                if(useFragment == null) {
                    useFragment = CouponFragment.newInstance();
                    Bundle bundle = new Bundle();
                    bundle.putInt(CouponFragment.fragmentTypeKey, 2);
                    useFragment.setArguments(bundle);
                    addFragment(useFragment, "use");
                }

                if(expiredFragment == null) {
                    expiredFragment = CouponFragment.newInstance();
                    Bundle bundle = new Bundle();
                    bundle.putInt(CouponFragment.fragmentTypeKey, 3);
                    expiredFragment.setArguments(bundle);
                    addFragment(expiredFragment, "expired");
                }

                // Tab positions 0, 1 and 2 map to the fragment type arguments 1, 2 and 3 set when
                // each fragment was created.
                switch (tab.getPosition()) {
                    case 0:
                        //未使用
                        fragmentManager.beginTransaction().show(unUseFragment).hide(useFragment).hide(expiredFragment).commit();
                        break;
                    case 1:
                        //已使用
                        fragmentManager.beginTransaction().show(useFragment).hide(unUseFragment).hide(expiredFragment).commit();
                        break;
                    case 2:
                        //已过期
                        fragmentManager.beginTransaction().show(expiredFragment).hide(unUseFragment).hide(useFragment).commit();
                        break;
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    protected void initViews() {
        mTitleTv.setText("优惠券");
        mRightTv.setText("兑换劵码");
        mRightTv.setTextColor(getResources().getColor(R.color.c_14));
        mTitleTv.setTextColor(getResources().getColor(R.color.c_14));
        fragmentManager = getSupportFragmentManager();
        // A tag lookup returns any fragment the manager already holds, so the fragment is not
        // added a second time; only the type-1 fragment is created when it is missing.
        unUseFragment = (CouponFragment)fragmentManager.findFragmentByTag("unUse");
        useFragment = (CouponFragment)fragmentManager.findFragmentByTag("use");
        expiredFragment = (CouponFragment)fragmentManager.findFragmentByTag("expired");
        if(unUseFragment == null) {
            unUseFragment = CouponFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putInt(CouponFragment.fragmentTypeKey, 1);
            unUseFragment.setArguments(bundle);
            addFragment(unUseFragment, "unUse");
        }
    }

    @OnClick(R.id.v_title_default_left)
    public void backClick() {
       finish();
    }

    @OnClick(R.id.v_title_default_right)
    public void rightTitleClick(View view) {
        //跳转到兑换码界面
        Intent intent = new Intent(this,RedemptionCodeActivity.class);
        // Request code 1. A successful exchange (RESULT_OK) refreshes the unused list in
        // onActivityResult.
        startActivityForResult(intent,1);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            unUseFragment.refreshList();
        }
    }

    /**
     * Adds the fragment to coupon_content_fl under the tag that initViews looks up, in a
     * transaction of its own. Nothing is hidden here, so the new fragment stays visible until a
     * show/hide transaction hides it.
     */
    protected void addFragment(Fragment fragment, String tag) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();  //创建一个事务
        ft.add(R.id.coupon_content_fl,fragment, tag);
        ft.commit();
    }
}
