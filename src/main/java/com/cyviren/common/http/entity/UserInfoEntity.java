/*
 * Gson model of the signed-in user's profile. Every field is a string named after its JSON key, so
 * a key the reply leaves out stays null.
 */
package com.cyviren.common.http.entity;

/**
 * Reply of getUserInfo (the signed-in user), merged into UserSession.
 */
public class UserInfoEntity {

    /**
     * CommonLayerTest shows that merging an entity without api_token into UserSession keeps the
     * token it already holds.
     */
    private String api_token;
    private String avatar_url;
    private String cloud_identifier;
    private String nickname;
    private String phone;
    private String user_sign;
    private String slogn;

    public String getApi_token() {
        return api_token;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getCloud_identifier() {
        return cloud_identifier;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public String getUser_sign() {
        return user_sign;
    }

    public String getSlogn() {
        return slogn;
    }
}
