/*
 * Home page reply: a name and sign pair, recommended courses, the user's own courses, and a goods
 * block with training and course lists. The row classes are separate and their keys and types
 * differ: ids are id or course_id, and start times are long in some rows and String in others.
 * Nothing here has setters, and lists are null when their keys are missing.
 */
package com.cyviren.common.http.entity;

import java.util.List;

/**
 * Reply of getHomePage.
 */
public class HomePageInfoEntity {

    /**
     * Top-level strings that sit beside the lists.
     */
    private String name;
    private String sign;
    private List<RecommendCourseBean> recommendCourse;
    private List<MyCourseBean> myCourse;
    private GoodsBean goods;

    public String getName() {
        return name;
    }

    public String getSign() {
        return sign;
    }

    public List<RecommendCourseBean> getRecommendCourse() {
        return recommendCourse;
    }

    public List<MyCourseBean> getMyCourse() {
        return myCourse;
    }

    public GoodsBean getGoods() {
        return goods;
    }

    /**
     * Recommended course row; it has start_time as a long as well as start_hm and end_hm strings,
     * and carries a coupon.
     */
    public static class RecommendCourseBean {

        private int id;
        private String name;
        private String cover;
        private String coach_name;
        private String price;
        /**
         * A long, unlike GoodTrainingBean.start_time which is a String; its unit is not set here.
         */
        private long start_time;
        private String start_hm;
        private String end_hm;
        private int trainee_num;
        /**
         * Snake-case buy_status, unlike buyStatus in CouchCourseListEntity and CourseDetailEntity.
         */
        private int buy_status;
        /**
         * status and buy_status are two separate ints; both read 0 when absent.
         */
        private int status;
        /**
         * A list of strings; null when absent.
         */
        private List<String> goal_name;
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

        public String getCoach_name() {
            return coach_name;
        }

        public String getPrice() {
            return price;
        }

        public long getStart_time() {
            return start_time;
        }

        public String getStart_hm() {
            return start_hm;
        }

        public String getEnd_hm() {
            return end_hm;
        }

        public int getTrainee_num() {
            return trainee_num;
        }

        public int getBuy_status() {
            return buy_status;
        }

        public int getStatus() {
            return status;
        }

        public List<String> getGoal_name() {
            return goal_name;
        }

        public CouponBean getCoupon() {
            return coupon;
        }
    }

    /**
     * The user's own course row; it has no price, status or coupon.
     */
    public static class MyCourseBean {

        /**
         * Keyed course_id, not id, so the course id is read through getCourse_id.
         */
        private int course_id;
        private String name;
        private String cover;
        private String coach_name;
        private String coach_avatar;
        /**
         * date_str plus hour-minute strings, as in the coach course list.
         */
        private String date_str;
        private String start_hm;
        private String end_hm;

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

        public String getCoach_avatar() {
            return coach_avatar;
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
    }

    /**
     * Wrapper object under goods holding two lists.
     */
    public static class GoodsBean {

        /**
         * Either list is null when its key is missing.
         */
        private List<GoodTrainingBean> goodTraining;
        private List<GoodCourseBean> goodCourse;

        public List<GoodTrainingBean> getGoodTraining() {
            return goodTraining;
        }

        public List<GoodCourseBean> getGoodCourse() {
            return goodCourse;
        }

        /**
         * Training row, with no coach and no coupon fields.
         */
        public static class GoodTrainingBean {

            private int id;
            private String name;
            private String cover;
            private String price;
            /**
             * A list here, while MyTrainingEntity keeps goal_name as one String.
             */
            private List<String> goal_name;
            private int buy_status;
            /**
             * start_time and end_time are Strings in this row but longs in GoodCourseBean, so each
             * field's type must match what that reply sends.
             */
            private String start_time;
            private String end_time;
            private int appointment_num;
            /**
             * Counts as ints, 0 when absent.
             */
            private int trainee_num;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getCover() {
                return cover;
            }

            public String getPrice() {
                return price;
            }

            public List<String> getGoal_name() {
                return goal_name;
            }

            public int getBuy_status() {
                return buy_status;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public int getAppointment_num() {
                return appointment_num;
            }

            public int getTrainee_num() {
                return trainee_num;
            }
        }

        /**
         * Course row of the goods block, and the widest row: it adds coach_main_highlight and
         * start and end times as longs.
         */
        public static class GoodCourseBean {

            private int id;
            private String name;
            private String cover;
            private String coach_name;
            private String coach_main_highlight;
            /**
             * Price as a String, like every row here.
             */
            private String price;
            private List<String> goal_name;
            private int status;
            private int buy_status;
            /**
             * Null when the row has no coupon object.
             */
            private CouponBean coupon;
            /**
             * appointment_num and trainee_num are separate counts, each 0 when absent.
             */
            private int appointment_num;
            private int trainee_num;
            /**
             * Longs, unlike GoodTrainingBean, whose times are Strings.
             */
            private long start_time;
            private long end_time;

            public int getId() {
                return id;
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

            public String getCoach_main_highlight() {
                return coach_main_highlight;
            }

            public String getPrice() {
                return price;
            }

            public List<String> getGoal_name() {
                return goal_name;
            }

            public int getStatus() {
                return status;
            }

            public int getBuy_status() {
                return buy_status;
            }

            public CouponBean getCoupon() {
                return coupon;
            }

            public int getAppointment_num() {
                return appointment_num;
            }

            public int getTrainee_num() {
                return trainee_num;
            }

            public long getStart_time() {
                return start_time;
            }

            public long getEnd_time() {
                return end_time;
            }
        }
    }
}
