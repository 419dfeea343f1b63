/*
 * Checks where a launch lands for each session state: logged out goes to SMS login, a user with a
 * password and a finished guide goes home, and a user missing either goes to password setup and
 * then the guide. Each test builds its state through the AppTest helpers, then calls launch()
 * again so the routing is decided from the cached session rather than from the screen already
 * open.
 */
package com.cyviren.qinglianuser;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.cyviren.common.UserSession;
import com.cyviren.common.cache.CacheManager;
import com.cyviren.qinglianuser.login.SMSLoginActivity;
import com.cyviren.qinglianuser.login.SettingPwdActivity;
import com.cyviren.qinglianuser.main.HomeActivity;
import com.cyviren.qinglianuser.startpage.GuidePage0Activity;

import org.junit.Test;

public class LaunchTest extends AppTest {

    @Test
    public void loggedOutReachesSmsLogin() {
        assertEquals(SMSLoginActivity.class, launch().getClass());
    }

    @Test
    public void loggedInWithPasswordAndGuideDoneReachesHome() {
        // This account's login lands on HomeActivity, so SERVER already holds a password and a
        // finished guide for it.
        Activity after = login("13800000001");
        assertEquals(HomeActivity.class, after.getClass());
        assertEquals(HomeActivity.class, launch().getClass());
        assertEquals(true, CacheManager.getInstance().isLogin());
    }

    @Test
    public void newUserReachesHomeThroughPasswordAndGuide() {
        assertEquals(HomeActivity.class, newUser().getClass());
    }

    @Test
    public void loggedInWithoutPasswordOrGuideRoutesThereAndRefreshesUser() {
        Activity setPwd = login("13912349001");
        assertEquals(SettingPwdActivity.class, setPwd.getClass());
        // The nickname is overwritten locally, so the relaunch has to fetch the profile again;
        // waitFor then sees the value SERVER holds for this phone.
        UserSession.getInstance().updateUserInfo("旧昵称", null);
        // Without a password the relaunch still routes to password setup.
        assertEquals(SettingPwdActivity.class, launch().getClass());
        waitFor(() -> "用户9001".equals(UserSession.getInstance().getNickname()));
        type(setPwd, R.id.set_pwd__pwd_et1, "abc12345");
        type(setPwd, R.id.set_pwd__pwd_et2, "abc12345");
        click(setPwd, R.id.set_pwd__btn);
        waitNext(setPwd);
        // With the password now set but the guide not done, the relaunch routes to the first guide
        // page.
        assertEquals(GuidePage0Activity.class, launch().getClass());
    }
}
