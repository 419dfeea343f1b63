/*
 * Hosts a MyDetailsFragment in my_details_content, adding it only when the container is empty.
 * Back presses first try to pop the fragment back stack. When nothing can be popped, or the state
 * has already been saved, the activity finishes with its exit transition.
 */
package com.cyviren.qinglianuser.mydetails;

import android.support.v4.app.FragmentManager;

import com.cyviren.qinglianuser.R;
import com.cyviren.qinglianuser.base.BaseActivity;
import com.cyviren.qinglianuser.mydetails.fragment.MyDetailsFragment;

/**
 * 我的资料
 */
public class MyDetailsActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_details;
    }

    @Override
    protected void enableTransparentStatus() {
        super.enableTransparentStatus();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        // A new fragment is created on each initViews call and added without a tag, unless the
        // screen was recreated and got its fragment back.
        MyDetailsFragment myDetailsFragment = new MyDetailsFragment();

        FragmentManager fragmentManager = getSupportFragmentManager();
        // The check on the container prevents a second copy from stacking on a fragment that the
        // manager already holds.
        if (fragmentManager.findFragmentById(R.id.my_details_content) == null) {
            fragmentManager.beginTransaction()
                    .add(R.id.my_details_content, myDetailsFragment)
                    .commit();
        }

    }

    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // isStateSaved is tested first so that the pop is skipped once state is saved, because
        // popBackStackImmediate throws IllegalStateException at that point. A pop that succeeds
        // keeps the activity open.
        if (fragmentManager.isStateSaved() || !fragmentManager.popBackStackImmediate()) {
            finishAfterTransition();
        }
    }

}
