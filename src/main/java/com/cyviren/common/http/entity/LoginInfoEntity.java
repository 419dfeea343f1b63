/*
 * Being a UserInfoEntity, it can be handed straight to UserSession.setUserInfo(UserInfoEntity).
 */
package com.cyviren.common.http.entity;

/**
 * Reply of loginByCode / loginByPassword: the user's info, plus is_first 1 = first login, is_pwd 1 = password set.
 */
public class LoginInfoEntity extends UserInfoEntity {

    /**
     * Int flags; any value other than 1, including the 0 a missing key gives, means no.
     */
    private int is_first;
    private int is_pwd;

    public int getIs_first() {
        return is_first;
    }

    public int getIs_pwd() {
        return is_pwd;
    }
}
