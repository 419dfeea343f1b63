/*
 * The user's course list; rows carry schedule strings, price, status and two record timestamps,
 * with no coupon or goals.
 */
package com.cyviren.common.http.entity;

import java.util.List;

/**
 * Reply of getMyCourse.
 */
public class MyCourseEntity {

    /**
     * Null, not empty, when the key is absent.
     */
    private List<DataListBean> dataList;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public static class DataListBean {

        /**
         * Keyed course_id as in HomePageInfoEntity.MyCourseBean, not id.
         */
        private int course_id;
        private String name;
        private String cover;
        private String coach_name;
        /**
         * created_at and updated_at are Strings as sent; nothing here parses them.
         */
        private String created_at;
        private String updated_at;
        private String date_str;
        private String start_hm;
        private String end_hm;
        /**
         * A String, like every price in these replies.
         */
        private String price;
        /**
         * An int code; a missing key reads as 0.
         */
        private int status;

        public int getCourse_id() {
            return course_id;
        }

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }

        public String getCoach_name() {
            return coach_name;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public String getDate_str() {
            return date_str;
        }

        public String getStart_hm() {
            return start_hm;
        }

        public String getEnd_hm() {
            return end_hm;
        }

        public String getPrice() {
            return price;
        }

        public int getStatus() {
            return status;
        }
    }
}
