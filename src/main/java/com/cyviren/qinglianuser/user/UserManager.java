/*
 * Process-wide singleton created lazily in a synchronized getInstance. getToken reads UserSession
 * on every call, so it always reflects the user info currently held there.
 */
package com.cyviren.qinglianuser.user;

import com.cyviren.common.UserInfo;
import com.cyviren.common.UserSession;

public class UserManager {
    private static UserManager instance;

    private User user;
    private String token;

    public User getUser() {
        return user;
    }

    private UserManager() {

    }

    /**
     * Synchronizing on the class keeps two threads from creating two separate instances.
     */
    public synchronized static UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    public String getToken() {
        // The token lives in UserSession's user info; "" when nobody is signed in.
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        return userInfo != null && userInfo.getApiToken() != null ? userInfo.getApiToken() : "";
    }

}
