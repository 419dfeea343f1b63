/*
 * Gson reply model for one training's detail page: the training with its equipment, its timetable
 * entries, and a list of related classes, each with its own price, goal tags, status and coupon.
 * Nothing in the class sets the private fields; Gson fills them by reflection, so each field name
 * must match its JSON key exactly. A key that the reply leaves out leaves an object field null and
 * a number 0.
 */
package com.cyviren.common.http.entity;

import java.util.List;

/**
 * Reply of getTrainingDetail.
 */
public class TrainingDetailEntity {

    /**
     * Null when the reply has no training object, and every training detail is read through it, so
     * check it first.
     */
    private TrainingBean training;
    /**
     * Kept in the order of the JSON array; null rather than empty when the key is missing.
     */
    private List<TimetableBean> timetable;
    private List<LikeTimetableBean> likeTimetable;

    public TrainingBean getTraining() {
        return training;
    }

    public List<TimetableBean> getTimetable() {
        return timetable;
    }

    public List<LikeTimetableBean> getLikeTimetable() {
        return likeTimetable;
    }

    /**
     * The training itself. The underscore names such as share_student and start_t are kept as
     * written because they are the JSON keys Gson matches.
     */
    public static class TrainingBean {

        private int id;
        private String name;
        private String cover;
        private String desc;
        private String level;
        private String goal;
        private String price;
        private String calorie;
        private String duration;
        private String share_student;
        private int buyStatus;
        private long start_t;
        private long end_t;
        private List<EquipmentBean> equipment;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }

        public String getDesc() {
            return desc;
        }

        public String getLevel() {
            return level;
        }

        public String getGoal() {
            return goal;
        }

        public String getPrice() {
            return price;
        }

        public String getCalorie() {
            return calorie;
        }

        public String getDuration() {
            return duration;
        }

        public String getShare_student() {
            return share_student;
        }

        public int getBuyStatus() {
            return buyStatus;
        }

        public long getStart_t() {
            return start_t;
        }

        public long getEnd_t() {
            return end_t;
        }

        public List<EquipmentBean> getEquipment() {
            return equipment;
        }
    }

    /**
     * One timetable entry; start_time is the JSON number read as a long, with no unit conversion
     * here.
     */
    public static class TimetableBean {

        private int id;
        private String name;
        private long start_time;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public long getStart_time() {
            return start_time;
        }
    }

    /**
     * One related class. Unlike TrainingBean, goal here is a JSON array of strings, so Gson throws
     * JsonSyntaxException if a reply sends a single string for it.
     */
    public static class LikeTimetableBean {

        private int id;
        private String name;
        private String cover;
        private String date_str;
        private String start_hm;
        private String end_hm;
        private String price;
        private List<String> goal;
        private int buyStatus;
        private int status;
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

        public List<String> getGoal() {
            return goal;
        }

        public int getBuyStatus() {
            return buyStatus;
        }

        public int getStatus() {
            return status;
        }

        public CouponBean getCoupon() {
            return coupon;
        }
    }
}
