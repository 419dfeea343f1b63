/*
 * Hosts the settings screen: on view setup it adds a SettingFragment to the content container.
 * Later screens opened from that fragment stack on the same container with back-stack entries, and
 * the back handler unwinds those entries before finishing.
 */
package com.cyviren.qinglianuser.setting;

import android.support.v4.app.FragmentManager;

import com.cyviren.qinglianuser.R;
import com.cyviren.qinglianuser.base.BaseActivity;
import com.cyviren.qinglianuser.setting.fragment.SettingFragment;

public class MoreSettingActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_setting;
    }

    @Override
    protected void enableTransparentStatus() {
        super.enableTransparentStatus();
    }

    @Override
    protected void initViews() {
        SettingFragment fragment = new SettingFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.activity_more_setting_content, fragment)
                .commit();
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        // Pop the fragment back stack first; finish only when nothing could be popped
        if (fm.isStateSaved() || !fm.popBackStackImmediate()) {
            this.finishAfterTransition();
        }
    }
}
