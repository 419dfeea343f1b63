/*
 * EventBus message carrying one flag, fixed when it is built, that says whether the user is logged
 * in.
 */
package com.cyviren.qinglianuser.event;

/**
 * Posted on EventBus when a login succeeds (SMS code or password); HomeFragment reloads on it.
 */
public class LoginEvent {

    private boolean isLogin;

    public LoginEvent(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public boolean isLogin() {
        return isLogin;
    }
}
