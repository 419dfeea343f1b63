/*
 * Plain bean that Gson turns to and from JSON by field name, so each field name is also its stored
 * key; renaming one makes values saved under the old name read back as null.
 */
package com.cyviren.common;

/**
 * The signed-in user (with api_token and phone), kept by UserSession as JSON in the cache entry
 * "userInfo".
 */
public class UserInfo {

    /**
     * Filled from the reply's api_token by UserSession's merge, which keeps this value when a
     * later reply lacks it.
     */
    private String apiToken;
    private String avatarUrl;
    private String cloudIdentifier;
    private String nickname;
    private String phone;
    private String userSign;
    /**
     * Field name kept as spelled; it is the stored key and pairs with UserInfoEntity.getSlogn.
     */
    private String slogn;

    public String getApiToken() {
        return apiToken;
    }

    public void setApiToken(String apiToken) {
        this.apiToken = apiToken;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getCloudIdentifier() {
        return cloudIdentifier;
    }

    public void setCloudIdentifier(String cloudIdentifier) {
        this.cloudIdentifier = cloudIdentifier;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUserSign() {
        return userSign;
    }

    public void setUserSign(String userSign) {
        this.userSign = userSign;
    }

    public String getSlogn() {
        return slogn;
    }

    public void setSlogn(String slogn) {
        this.slogn = slogn;
    }
}
