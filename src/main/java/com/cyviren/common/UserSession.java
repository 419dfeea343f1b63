/*
 * Keeps no user fields in memory: every getter reads and parses the cached JSON anew, and every
 * setter loads the record (or a blank one), changes fields and writes the whole record back. It
 * relies on CacheManager.init having run, since CacheManager.getInstance returns null before that.
 */
package com.cyviren.common;

import android.text.TextUtils;

import com.cyviren.common.cache.CacheManager;
import com.cyviren.common.http.entity.UserInfoEntity;
import com.google.gson.Gson;

/**
 * The signed-in user. Its one store is the cache entry "userInfo" (UserInfo as JSON, phone and
 * api_token included), so it survives restarts and is gone once a logout empties that entry.
 */
public class UserSession {

    private static final String KEY_USER_INFO = "userInfo";

    private static UserSession instance;

    private final Gson gson = new Gson();

    /**
     * Lazy singleton; synchronized so two threads cannot each create an instance.
     */
    public static synchronized UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    /** Null when nobody is signed in. */
    public UserInfo getUserInfo() {
        String json = CacheManager.getInstance().getString(KEY_USER_INFO, "");
        // Both a missing entry and the empty string that clear writes mean signed out.
        return TextUtils.isEmpty(json) ? null : gson.fromJson(json, UserInfo.class);
    }

    public void setUserInfo(UserInfo userInfo) {
        CacheManager.getInstance().putString(KEY_USER_INFO, gson.toJson(userInfo));
    }

    /** Merges the server's user record; fields the reply lacks (api_token...) keep their value. */
    public void setUserInfo(UserInfoEntity entity) {
        if (entity == null) {
            return;
        }
        // Starts from the stored record so fields the reply omits survive; with nothing stored, a
        // blank UserInfo is filled instead.
        UserInfo userInfo = userInfoOrNew();
        userInfo.setApiToken(pick(entity.getApi_token(), userInfo.getApiToken()));
        userInfo.setAvatarUrl(pick(entity.getAvatar_url(), userInfo.getAvatarUrl()));
        userInfo.setCloudIdentifier(pick(entity.getCloud_identifier(), userInfo.getCloudIdentifier()));
        userInfo.setNickname(pick(entity.getNickname(), userInfo.getNickname()));
        userInfo.setPhone(pick(entity.getPhone(), userInfo.getPhone()));
        userInfo.setUserSign(pick(entity.getUser_sign(), userInfo.getUserSign()));
        userInfo.setSlogn(pick(entity.getSlogn(), userInfo.getSlogn()));
        // One write for the whole merge rather than one per field.
        setUserInfo(userInfo);
    }

    public String getPhoneNo() {
        UserInfo userInfo = getUserInfo();
        return userInfo == null ? null : userInfo.getPhone();
    }

    public String getPhone() {
        return getPhoneNo();
    }

    public void setPhone(String phone) {
        // Read-modify-write, so the other stored fields, api_token included, are kept.
        UserInfo userInfo = userInfoOrNew();
        userInfo.setPhone(phone);
        setUserInfo(userInfo);
    }

    public String getNickname() {
        UserInfo userInfo = getUserInfo();
        return userInfo == null ? null : userInfo.getNickname();
    }

    public String getAvatarUrl() {
        UserInfo userInfo = getUserInfo();
        return userInfo == null ? null : userInfo.getAvatarUrl();
    }

    public String getAvatar() {
        return getAvatarUrl();
    }

    /** The user's slogan (slogn). */
    public String getDescription() {
        UserInfo userInfo = getUserInfo();
        return userInfo == null ? null : userInfo.getSlogn();
    }

    /** Updates nickname and/or avatar; null keeps the old value. */
    public void updateUserInfo(String nickname, String avatarUrl) {
        UserInfo userInfo = userInfoOrNew();
        // Through pick nothing can be set back to null here; an empty string is stored as given.
        userInfo.setNickname(pick(nickname, userInfo.getNickname()));
        userInfo.setAvatarUrl(pick(avatarUrl, userInfo.getAvatarUrl()));
        setUserInfo(userInfo);
    }

    public void saveUserInfo(String nickname, String avatarUrl) {
        updateUserInfo(nickname, avatarUrl);
    }

    public void updateProfile(String nickname, String avatarUrl) {
        updateUserInfo(nickname, avatarUrl);
    }

    /** Forgets the user and the phone. */
    public void clear() {
        // Writes "" rather than removing the key, and getUserInfo treats that as signed out; the
        // is_login flag in CacheManager is a separate key and is not touched.
        CacheManager.getInstance().putString(KEY_USER_INFO, "");
    }

    private UserInfo userInfoOrNew() {
        UserInfo userInfo = getUserInfo();
        return userInfo == null ? new UserInfo() : userInfo;
    }

    /**
     * Only null falls back: pick("", "Tom") returns "" while pick(null, "Tom") returns "Tom".
     */
    private static String pick(String value, String old) {
        return value != null ? value : old;
    }
}
