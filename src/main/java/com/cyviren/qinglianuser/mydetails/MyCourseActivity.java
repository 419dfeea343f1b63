/*
 * Shows the user's courses under three tabs: all, reserved and finished. Each tab has a
 * MyCourseFragment in one container, created with the type argument -1, 0 or 2. Fragments are
 * found by tag in initViews, or created the first time their tab is selected. Each selection shows
 * that fragment and hides whichever of the others exist. The "ftType" intent extra picks the
 * starting tab, and refreshAllCourses and refreshReservations let other code reload a list that
 * has been created.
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
import com.cyviren.qinglianuser.mydetails.fragment.MyCourseFragment;

/**
 * 我的课程
 */
public class MyCourseActivity extends BaseActivity {

    @BindView(R.id.v_title_default_middle)
    TextView mTitleTv;
    @BindView(R.id.my_course_tl)
    TabLayout mTabLayout;

    private FragmentManager fragmentManager;
    private MyCourseFragment allFragment;
    private MyCourseFragment reservationFragment;
    private MyCourseFragment finishedFragment;
    /**
     * This is the starting tab index read from "ftType", and it must be 0, 1 or 2. getTabAt
     * returns null for any other index, which leaves nothing to select.
     */
    private int tabType = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_my;
    }

    @Override
    protected void enableTransparentStatus() {
        super.enableTransparentStatus();
    }


    @Override
    protected void initViews() {
        tabType = getIntent().getIntExtra("ftType", 0);
        mTitleTv.setText("我的课程");
        mTitleTv.setTextColor(getResources().getColor(R.color.c_14));
        fragmentManager = getSupportFragmentManager();
        allFragment = (MyCourseFragment) fragmentManager.findFragmentByTag("mAllFt");
        reservationFragment = (MyCourseFragment) fragmentManager.findFragmentByTag("mReservationFt");
        finishedFragment = (MyCourseFragment) fragmentManager.findFragmentByTag("mFinishFt");
        // The tabs exist before the listener is attached, so the first tab's automatic selection
        // does not run onTabSelected. The all-courses fragment for tab 0 is created in the tabType
        // branch below instead.
        mTabLayout.addTab(mTabLayout.newTab().setText("全部"));
        mTabLayout.addTab(mTabLayout.newTab().setText("已预约"));
        mTabLayout.addTab(mTabLayout.newTab().setText("已完成"));


        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // This transaction is begun before addFragment opens and commits its own. It is
                // committed after that one, and transactions run in commit order, so the add takes
                // effect before this show.
                FragmentTransaction ft = fragmentManager.beginTransaction();
                switch (tab.getPosition()) {
                    case 0:
                        if (allFragment == null) {
                            allFragment = MyCourseFragment.newInstance();
                            Bundle bundle = new Bundle();
                            bundle.putInt(MyCourseFragment.fragmentTypeKey, -1);
                            allFragment.setArguments(bundle);
                            addFragment(allFragment, "mAllFt");
                        }
                        ft.show(allFragment);
                        // The other fragments may not have been created yet, so each hide is
                        // guarded against null.
                        if (reservationFragment != null)
                            ft.hide(reservationFragment);
                        if (finishedFragment != null)
                            ft.hide(finishedFragment);
                        ft.commit();
                        break;
                    case 1:
                        if (reservationFragment == null) {
                            reservationFragment = MyCourseFragment.newInstance();
                            Bundle bundle = new Bundle();
                            bundle.putInt(MyCourseFragment.fragmentTypeKey, 0);
                            reservationFragment.setArguments(bundle);
                            addFragment(reservationFragment, "mReservationFt");
                        }
                        ft.show(reservationFragment);
                        if (allFragment != null)
                            ft.hide(allFragment);
                        if (finishedFragment != null)
                            ft.hide(finishedFragment);
                        ft.commit();

                        break;
                    case 2:
                        if (finishedFragment == null) {
                            finishedFragment = MyCourseFragment.newInstance();
                            Bundle bundle = new Bundle();
                            bundle.putInt(MyCourseFragment.fragmentTypeKey, 2);
                            finishedFragment.setArguments(bundle);
                            addFragment(finishedFragment, "mFinishFt");
                        }
                        ft.show(finishedFragment);
                        if (allFragment != null)
                            ft.hide(allFragment);
                        if (reservationFragment != null)
                            ft.hide(reservationFragment);
                        ft.commit();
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
        // Tab 0 is already selected, and select() on it would only reach onTabReselected, so its
        // fragment is created here directly. For example, ftType 2 instead selects tab 2, and
        // onTabSelected then creates finishedFragment with type 2.
        if (tabType == 0) {
            if (allFragment == null) {
                allFragment = MyCourseFragment.newInstance();
                Bundle bundle = new Bundle();
                bundle.putInt(MyCourseFragment.fragmentTypeKey, -1);
                allFragment.setArguments(bundle);
                addFragment(allFragment, "mAllFt");
            }
        } else {
            mTabLayout.getTabAt(tabType).select();
        }
    }

    @OnClick(R.id.v_title_default_left)
    public void backClick() {
        finish();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Adds the fragment to my_course_content_fl under the tag used by the findFragmentByTag calls,
     * committing at once.
     */
    protected void addFragment(Fragment fragment, String tag) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();  //创建一个事务
        ft.add(R.id.my_course_content_fl, fragment, tag);
        ft.commit();
    }

    /**
     * Both refresh methods do nothing for a tab that has not been opened yet, because its fragment
     * is still null.
     */
    public void refreshAllCourses() {
        if (allFragment != null)
            allFragment.refreshList();
    }

    public void refreshReservations() {
        if (reservationFragment != null)
            reservationFragment.refreshList();
    }
}
