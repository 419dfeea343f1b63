/*
 * Plain user record with snake_case fields, of which only nickname has a getter.
 */
package com.cyviren.qinglianuser.user;

public class User {

    private int id;
    private String nickname;
    private String phone;
    private String avatar_url;
    private String api_token;
    private String balance;
    private String total_balance;
    private int is_bind_wechat;
    private int is_first;
    private String cloud_identifier;
    private String user_sign;
    private String slogn;
    private String gift_balance;

    public String getNickname() {
        return nickname;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order. The ints and total_balance are unquoted, the
        // other strings sit in single quotes, and null strings print as null.
        return "User{" +
                "id=" + id +
                ", nickname='" + nickname + '\'' +
                ", phone='" + phone + '\'' +
                ", avatar_url='" + avatar_url + '\'' +
                ", api_token='" + api_token + '\'' +
                ", balance='" + balance + '\'' +
                ", total_balance=" + total_balance +
                ", is_bind_wechat=" + is_bind_wechat +
                ", is_first=" + is_first +
                ", cloud_identifier='" + cloud_identifier + '\'' +
                ", user_sign='" + user_sign + '\'' +
                ", slogn='" + slogn + '\'' +
                ", gift_balance='" + gift_balance + '\'' +
                '}';
    }
}
