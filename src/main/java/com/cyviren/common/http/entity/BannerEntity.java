/*
 * Field names are the reply's keys, hence snake_case; there are no setters, so values come only
 * from parsing.
 */
package com.cyviren.common.http.entity;

import java.util.List;

/**
 * Reply of getBanners (/customer/users/banner).
 */
public class BannerEntity {

    /**
     * Null when the reply has no banner key.
     */
    private List<BannerBean> banner;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public static class BannerBean {

        private String image_url;
        private String link_address;

        public String getImage_url() {
            return image_url;
        }

        public String getLink_address() {
            return link_address;
        }
    }
}
