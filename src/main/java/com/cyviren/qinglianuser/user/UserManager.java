package com.cyviren.qinglianuser.user;

import com.cyviren.common.cache.CacheManager;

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
     * Lazily created singleton. It is synchronized so that concurrent first calls create only one
     * instance.
     */
    public synchronized static UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    public String getToken() {
        // The token is loaded from CacheManager on the first call and then kept, even if it is "".
        // Later cache updates are not seen.
        return token != null ? token : (token = CacheManager.getInstance().getString("token", ""));
    }

}
