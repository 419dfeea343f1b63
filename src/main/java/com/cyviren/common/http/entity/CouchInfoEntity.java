/*
 * Coach page reply: a profile object plus the coach's courses. CourseBean adds nothing to
 * CouchCourseListEntity.DataListBean, so course rows parse and read exactly like list rows.
 */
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
        /**
         * Plain string lists; an absent key leaves them null, not empty.
         */
        private List<String> life_photos;
        private List<String> experted;
        /**
         * Counts default to 0 when their key is missing.
         */
        private int course_count;
        private int customer_count;
        private int fans_total;
        /**
         * Key is is_followed here but is_follow in CheckInEntity; each field must keep its own
         * reply's spelling.
         */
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

    /**
     * Empty subclass that gives the course list its own type name.
     */
    public static class CourseBean extends CouchCourseListEntity.DataListBean {
    }
}
