/*
 * Shows wallet balances and two tabs that switch between a cash-back fragment and a QDFragment,
 * both added to the same container. initViews reuses fragments the FragmentManager already holds
 * by tag and creates the cash-back one only when none is found. The QDFragment is created lazily
 * on the first tab selection. The tab listener shows one fragment and hides the other, and
 * setBalances lets other code push balance strings into the header.
 */
package com.cyviren.qinglianuser.mydetails;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyviren.qinglianuser.R;
import com.cyviren.qinglianuser.base.BaseActivity;
import com.cyviren.qinglianuser.mydetails.fragment.CashBackFragment;
import com.cyviren.qinglianuser.mydetails.fragment.QDFragment;

public class MyPurseActivity extends BaseActivity {
    @BindView(R.id.v_title_default_middle)
    TextView mTitleTv;
    @BindView(R.id.my_purse_cashback_value)
    TextView mCashBackTv;
    @BindView(R.id.my_purse_qingdian_value)
    TextView mQingDianTv;
    @BindView(R.id.my_purse_coupon_value)
    TextView mCouponTv;
    @BindView(R.id.my_purse_tl)
    TabLayout mTabLayout;

    private FragmentManager fragmentManager;
    private CashBackFragment cashBackFragment;
    private QDFragment qdFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_purse;
    }

    @Override
    protected void initData() {
        mTabLayout.addTab(mTabLayout.newTab().setText("返现"));
        mTabLayout.addTab(mTabLayout.newTab().setText("氢点"));
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Creating and adding qdFragment before the switch ensures show and hide below
                // never receive null; its tag lets initViews find it again later.
                if (qdFragment == null) {
                    qdFragment = QDFragment.newInstance();
                    showFragment(qdFragment, "qd_list_fg");
                }
                switch (tab.getPosition()) {
                    case 0:
                        // Relies on initViews having set fragmentManager and cashBackFragment
                        // before any tab is selected.
                        fragmentManager.beginTransaction().show(cashBackFragment).hide(qdFragment).commit();
                        break;

                    case 1:
                        fragmentManager.beginTransaction().show(qdFragment).hide(cashBackFragment).commit();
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
        mTitleTv.setText("我的钱包");
        mTitleTv.setTextColor(getResources().getColor(R.color.c_14));
        fragmentManager = getSupportFragmentManager();
        // Looking up by tag first keeps a fragment the manager still holds from being added a
        // second time.
        cashBackFragment = (CashBackFragment) fragmentManager.findFragmentByTag("cashBack_ft");
        qdFragment = (QDFragment) fragmentManager.findFragmentByTag("qd_list_fg");
        if (cashBackFragment == null) {
            cashBackFragment = CashBackFragment.newInstance();
            showFragment(cashBackFragment, "cashBack_ft");
        }

    }

    @OnClick(R.id.v_title_default_left)
    public void backClick() {
        finish();
    }

    @OnClick(R.id.my_purse_coupon_ll)
    public void couponClick() {
        openActivity(CouponActivity.class);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不调用 super，不保存实例状态
    }

    /**
     * A null argument leaves that text unchanged, and nothing is set once the views are unbound.
     * Example: setBalances("10", null, "2") updates cash back and coupon only.
     */
    public void setBalances(String cashbackBalance, String qdBalance, String couponBalance) {
        if (mCashBackTv != null) {
            if (cashbackBalance != null) {
                mCashBackTv.setText(cashbackBalance);
            }
            if (qdBalance != null) {
                mQingDianTv.setText(qdBalance);
            }
            if (couponBalance != null) {
                mCouponTv.setText(couponBalance);
            }
        }
    }

    /**
     * Uses add rather than replace, so both fragments stay in the container and the tab listener
     * switches between them with show and hide.
     */
    protected void showFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.my_purse_content, fragment,
                tag);
        transaction.commit();
    }
}
