/*
 * The main screen: a bottom bar switches among three fragments that share one container. Each
 * fragment is added once, reused by tag if the fragment manager already has it, and afterwards
 * only hidden or shown, so each tab keeps its state between switches. Back must be pressed twice
 * within two seconds to finish. A new intent carrying a true "logout" extra opens the SMS login
 * screen and finishes this one.
 */
package com.cyviren.qinglianuser.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.cyviren.qinglianuser.R;
import com.cyviren.qinglianuser.base.BaseActivity;
import com.cyviren.qinglianuser.login.SMSLoginActivity;
import com.cyviren.qinglianuser.widget.bottombar.BottomBar;
import com.cyviren.qinglianuser.widget.bottombar.BottomTab;
import com.cyviren.qinglianuser.widget.bottombar.BottomTabEntity;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivity {
    @BindView(R.id.home_bottom_bb)
    BottomBar mBottomBar;

    private FragmentManager fragmentManager;

    private HomeFragment homeFragment;
    private CourseFragment courseFragment;
    private MyFragment myFragment;

    private List<Fragment> fragments;

    /**
     * Zero means no recent press, so the first back press always shows the hint instead of
     * finishing.
     */
    private long lastBackPressTime = 0;

    /*
    底部导航栏相关
     */
    private int[] tabIcons = {
            R.drawable.ic_tab_home,
            R.drawable.ic_tab_class,
            R.drawable.ic_tab_my};
    /**
     * Paired by index with the titles in R.array.main_bottom and with tabIcons, so that array may
     * hold at most three titles.
     */
    private int[] selectedTabIcons = {
            R.drawable.ic_tab_home1,
            R.drawable.ic_tab_class1,
            R.drawable.ic_tab_my1};
    private ArrayList<BottomTab> tabEntities = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        // Run here because getLayoutId is called while the screen is being set up. The flags let
        // the layout extend behind the transparent status bar.
        setStatusBarTransparent();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        return R.layout.activity_home;
    }

    @Override
    protected void initViews() {
        String[] titles = getResources().getStringArray(R.array.main_bottom);
        for (int i = 0; i < titles.length; i++) {
            tabEntities.add(new BottomTabEntity(titles[i], tabIcons[i], selectedTabIcons[i]));
        }
        mBottomBar.setTabEntities(tabEntities);
        // onTabSelected uses fragmentManager and fragments, which are assigned later in this
        // method, so no tab event may arrive before initViews returns.
        mBottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabSelected(int position, int prePosition) {
                // Hiding the previous fragment calls its onHiddenChanged, which lets
                // CourseFragment close its filter panel. commitAllowingStateLoss does not throw if
                // state has already been saved.
                fragmentManager.beginTransaction().hide(fragments.get(prePosition)).show(fragments.get(position)).commitAllowingStateLoss();
            }

            @Override
            public void onTabReselected(int position) {

            }
        });

        fragmentManager = getSupportFragmentManager();

        // Fragments the manager already holds under these tags are reused. A new one is added only
        // when the lookup returns null, so no tab is added twice.
        homeFragment = (HomeFragment) fragmentManager.findFragmentByTag("home_fg");
        courseFragment = (CourseFragment) fragmentManager.findFragmentByTag("course_fg");
        myFragment = (MyFragment) fragmentManager.findFragmentByTag("my_fg");

        if (homeFragment == null) {
            homeFragment = HomeFragment.newInstance();
            addFragment(R.id.home_content_fl, homeFragment, "home_fg");
        }
        if (courseFragment == null) {
            courseFragment = CourseFragment.newInstance();
            addFragment(R.id.home_content_fl, courseFragment, "course_fg");
        }
        if (myFragment == null) {
            myFragment = MyFragment.newInstance();
            addFragment(R.id.home_content_fl, myFragment, "my_fg");
        }

        // The list order must match the tab order, because onTabSelected maps positions to
        // fragments by index.
        fragments = new ArrayList<>();
        fragments.add(homeFragment);
        fragments.add(courseFragment);
        fragments.add(myFragment);

        // Home starts visible and the other two hidden. This transaction runs after the add
        // transactions queued above.
        fragmentManager.beginTransaction().show(homeFragment).hide(courseFragment).hide(myFragment).commitAllowingStateLoss();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Skips the default state saving
    }

    /**
     * Each add runs in its own transaction with commit(), which queues it rather than running it
     * at once.
     */
    protected void addFragment(int containerViewId, Fragment fragment, String tag) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(containerViewId, fragment, tag);
        fragmentTransaction.commit();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing extra counts as false, so ordinary new intents leave the screen open.
        boolean logout = intent.getBooleanExtra("logout", false);
        if (logout) {
            openActivity(SMSLoginActivity.class);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Example: a press at 10000 ms shows the hint and stores 10000. A press at 11500 is 1500
        // ms later, so the activity finishes. A press at 12500 instead is 2500 ms later, so the
        // hint shows again and the timestamp resets.
        if (System.currentTimeMillis() - lastBackPressTime < 2000) {
            finish();
        } else {
            Toast.makeText(getApplicationContext(), "再按一次返回键退出", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
