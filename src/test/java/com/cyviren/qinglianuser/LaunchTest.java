package com.cyviren.qinglianuser;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.cyviren.common.cache.CacheManager;
import com.cyviren.qinglianuser.login.SMSLoginActivity;
import com.cyviren.qinglianuser.main.HomeActivity;

import org.junit.Test;

public class LaunchTest extends AppTest {

    @Test
    public void loggedOutReachesSmsLogin() {
        assertEquals(SMSLoginActivity.class, launch().getClass());
    }

    @Test
    public void loggedInWithPasswordAndGuideDoneReachesHome() {
        Activity after = login("13800000001");
        assertEquals(HomeActivity.class, after.getClass());
        assertEquals(HomeActivity.class, launch().getClass());
        assertEquals(true, CacheManager.getInstance().isLogin());
    }

    @Test
    public void newUserReachesHomeThroughPasswordAndGuide() {
        assertEquals(HomeActivity.class, newUser().getClass());
    }
}
