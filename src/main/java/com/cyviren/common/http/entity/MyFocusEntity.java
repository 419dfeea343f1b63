/*
 * Followed coaches list; each row holds the coach's id, avatar, name and desc.
 */
package com.cyviren.common.http.entity;

import java.util.List;

/**
 * Reply of getFollowing.
 */
public class MyFocusEntity {

    /**
     * Null when the reply lacks dataList.
     */
    private List<DataListBean> dataList;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public static class DataListBean {

        /**
         * Coach id as an int; 0 when the key is missing.
         */
        private int coach_id;
        private String avatar_url;
        private String name;
        private String desc;

        public int getCoach_id() {
            return coach_id;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }
    }
}
