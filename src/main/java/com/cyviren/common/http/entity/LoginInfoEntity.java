package com.cyviren.common.http.entity;

/**
 * Reply of loginByCode / loginByPassword; is_first 1 = first login, is_pwd 1 = password set.
 */
public class LoginInfoEntity {

    private String api_token;
    private String avatar_url;
    private String cloud_identifier;
    private String nickname;
    private String phone;
    private String user_sign;
    private String slogn;
    private int is_first;
    private int is_pwd;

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

    public int getIs_first() {
        return is_first;
    }

    public int getIs_pwd() {
        return is_pwd;
    }
}
