/*
 * Profile edit reply with the saved nickname and avatar_url; either is null when absent, which
 * UserSession.updateUserInfo treats as keeping the old value.
 */
package com.cyviren.common.http.entity;

/**
 * Reply of modifyBasicInfo.
 */
public class ModifyBasicEntity {

    private String nickname;
    private String avatar_url;

    public String getNickname() {
        return nickname;
    }

    public String getAvatar_url() {
        return avatar_url;
    }
}
