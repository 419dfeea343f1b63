/*
 * Coach course list; each row carries schedule, price, goals, counts, buy state and coupon. The
 * row class is also the base of CouchInfoEntity.CourseBean, so any change here alters both
 * replies.
 */
package com.cyviren.common.http.entity;

import java.util.List;

/**
 * Reply of getCoachCourses.
 */
public class CouchCourseListEntity {

    private List<DataListBean> dataList;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public static class DataListBean {

        private int id;
        private String name;
        private String cover;
        /**
         * Date and hour-minute values are Strings kept as sent, not parsed.
         */
        private String date_str;
        private String start_hm;
        private String end_hm;
        private String price;
        private List<String> goal_name;
        private int appointment_num;
        private int trainee_num;
        /**
         * Camel-case key here, while the home-page rows use buy_status; each name must match its
         * own reply.
         */
        private int buyStatus;
        /**
         * Null when the row has no coupon object.
         */
        private CouponBean coupon;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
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

        public List<String> getGoal_name() {
            return goal_name;
        }

        public int getAppointment_num() {
            return appointment_num;
        }

        /**
         * Appointment count and buy state are the only row fields with setters, so they alone can
         * change after parsing.
         */
        public void setAppointment_num(int appointment_num) {
            this.appointment_num = appointment_num;
        }

        public int getTrainee_num() {
            return trainee_num;
        }

        public int getBuyStatus() {
            return buyStatus;
        }

        public void setBuyStatus(int buyStatus) {
            this.buyStatus = buyStatus;
        }

        public CouponBean getCoupon() {
            return coupon;
        }
    }
}
