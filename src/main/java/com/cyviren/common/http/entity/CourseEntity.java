/*
 * Data holder for a list of course records: CourseEntity wraps the list, and each nested
 * CourseBean carries one course's fields through plain getter and setter pairs with no validation
 * or derived values. getCourse hands back the stored list itself, so changes a caller makes to it
 * show in the entity, and it is null until setCourse is called.
 */
package com.cyviren.common.http.entity;

import java.util.List;

public class CourseEntity {

    private List<CourseBean> course;

    public List<CourseBean> getCourse() {
        return course;
    }

    public void setCourse(List<CourseBean> course) {
        this.course = course;
    }

    /**
     * Each field keeps Java's default value (0, 0L or null) until its setter runs, so an unset int
     * id cannot be told apart from a record whose id is 0.
     */
    public static class CourseBean {

        private int id;
        private String name;
        /**
         * price is kept as a String, so any numeric use needs parsing by the caller; likewise
         * goal_id is a String while level_id and type_id are ints.
         */
        private String price;
        private int coach_id;
        private String coach_name;
        /**
         * start_time and duration_time are stored as long but their setters take int, so any value
         * passed through a setter lies within the int range, at most 2147483647.
         */
        private long start_time;
        private long duration_time;
        /**
         * end_time is an int field, unlike start_time and duration_time, so its getter returns int
         * where those two return long.
         */
        private int end_time;
        private String cover;
        private int level_id;
        private String goal_id;
        private int type_id;
        private String start_hm;
        private String end_hm;
        /**
         * trainee_num and appointment_num are independent ints; nothing here keeps one below the
         * other.
         */
        private int trainee_num;
        private int appointment_num;
        private String students_award;
        private int status;
        private String level_name;
        private String goal_name;
        private String type_name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getCoach_id() {
            return coach_id;
        }

        public void setCoach_id(int coach_id) {
            this.coach_id = coach_id;
        }

        public String getCoach_name() {
            return coach_name;
        }

        public void setCoach_name(String coach_name) {
            this.coach_name = coach_name;
        }

        public long getStart_time() {
            return start_time;
        }

        /**
         * The int argument widens to long on assignment; a caller holding a long must cast it
         * down, which changes the value if it exceeds the int range.
         */
        public void setStart_time(int start_time) {
            this.start_time = start_time;
        }

        public long getDuration_time() {
            return duration_time;
        }

        public void setDuration_time(int duration_time) {
            this.duration_time = duration_time;
        }

        public int getEnd_time() {
            return end_time;
        }

        public void setEnd_time(int end_time) {
            this.end_time = end_time;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public int getLevel_id() {
            return level_id;
        }

        public void setLevel_id(int level_id) {
            this.level_id = level_id;
        }

        public String getGoal_id() {
            return goal_id;
        }

        public void setGoal_id(String goal_id) {
            this.goal_id = goal_id;
        }

        public int getType_id() {
            return type_id;
        }

        public void setType_id(int type_id) {
            this.type_id = type_id;
        }

        public String getStart_hm() {
            return start_hm;
        }

        public void setStart_hm(String start_hm) {
            this.start_hm = start_hm;
        }

        public String getEnd_hm() {
            return end_hm;
        }

        public void setEnd_hm(String end_hm) {
            this.end_hm = end_hm;
        }

        public int getTrainee_num() {
            return trainee_num;
        }

        public void setTrainee_num(int trainee_num) {
            this.trainee_num = trainee_num;
        }

        public int getAppointment_num() {
            return appointment_num;
        }

        public void setAppointment_num(int appointment_num) {
            this.appointment_num = appointment_num;
        }

        public String getStudents_award() {
            return students_award;
        }

        public void setStudents_award(String students_award) {
            this.students_award = students_award;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getLevel_name() {
            return level_name;
        }

        public void setLevel_name(String level_name) {
            this.level_name = level_name;
        }

        public String getGoal_name() {
            return goal_name;
        }

        public void setGoal_name(String goal_name) {
            this.goal_name = goal_name;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }
    }
}
