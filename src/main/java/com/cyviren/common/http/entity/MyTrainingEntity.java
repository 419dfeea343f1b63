/*
 * The user's training camps under the key mytraining; each row has a price, level and goal names,
 * a day string and a status.
 */
package com.cyviren.common.http.entity;

import java.util.List;

/**
 * Reply of getMyTraining.
 */
public class MyTrainingEntity {

    private List<MytrainingBean> mytraining;

    public List<MytrainingBean> getMytraining() {
        return mytraining;
    }

    public static class MytrainingBean {

        private int id;
        private String name;
        private String cover;
        private String ads;
        private String price;
        private String level_name;
        /**
         * One String here, while other replies send goal_name as a list of strings.
         */
        private String goal_name;
        /**
         * A String as sent, not a number.
         */
        private String day;
        /**
         * An int code; missing reads as 0.
         */
        private int status;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }

        public String getAds() {
            return ads;
        }

        public String getPrice() {
            return price;
        }

        public String getLevel_name() {
            return level_name;
        }

        public String getGoal_name() {
            return goal_name;
        }

        public String getDay() {
            return day;
        }

        public int getStatus() {
            return status;
        }
    }
}
