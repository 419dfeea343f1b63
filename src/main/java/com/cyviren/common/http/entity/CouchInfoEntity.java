package com.cyviren.common.http.entity;

import java.util.List;

/**
 * Reply of getCoachInfo.
 */
public class CouchInfoEntity {

    private CoachInfoBean coach_info;
    private List<CourseBean> course;

    public CoachInfoBean getCoach_info() {
        return coach_info;
    }

    public List<CourseBean> getCourse() {
        return course;
    }

    public static class CoachInfoBean {

        private String name;
        private String avatar_url;
        private String desc;
        private String habit_course_time;
        private List<String> life_photos;
        private List<String> experted;
        private int course_count;
        private int customer_count;
        private int fans_total;
        private int is_followed;

        public String getName() {
            return name;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public String getDesc() {
            return desc;
        }

        public String getHabit_course_time() {
            return habit_course_time;
        }

        public List<String> getLife_photos() {
            return life_photos;
        }

        public List<String> getExperted() {
            return experted;
        }

        public int getCourse_count() {
            return course_count;
        }

        public int getCustomer_count() {
            return customer_count;
        }

        public int getFans_total() {
            return fans_total;
        }

        public int getIs_followed() {
            return is_followed;
        }
    }

    public static class CourseBean {

        private int id;
        private String name;
        private String cover;
        private String date_str;
        private String start_hm;
        private String end_hm;
        private String price;
        private List<String> goal_name;
        private int appointment_num;
        private int trainee_num;
        private int buyStatus;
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
