/*
 * Single-course reply: the list-row fields plus a coach card, description, award text, status and
 * equipment. It has no setters, so nothing here changes after parsing.
 */
package com.cyviren.common.http.entity;

import java.util.List;

/**
 * Reply of getCourseDetail.
 */
public class CourseDetailEntity {

    private int id;
    private String name;
    private String cover;
    /**
     * The coach fields are inline, not a nested object.
     */
    private int coach_id;
    private String coach_name;
    private String coach_avatar;
    private String coach_des;
    private String desc;
    private String date_str;
    private String start_hm;
    private String end_hm;
    private String price;
    private String students_award;
    private int appointment_num;
    private int trainee_num;
    /**
     * buyStatus and status are separate ints; a missing key reads as 0 for each.
     */
    private int buyStatus;
    private int status;
    /**
     * A list of strings, unlike MyTrainingEntity where goal_name is one String.
     */
    private List<String> goal_name;
    /**
     * Null when the course has no coupon object; CouponBean holds the id rule.
     */
    private CouponBean coupon;
    /**
     * Elements use the nested EquipmentNameBean type; it adds nothing to EquipmentBean, so cover
     * and name are all each item holds.
     */
    private List<EquipmentNameBean> equipment_name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public int getCoach_id() {
        return coach_id;
    }

    public String getCoach_name() {
        return coach_name;
    }

    public String getCoach_avatar() {
        return coach_avatar;
    }

    public String getCoach_des() {
        return coach_des;
    }

    public String getDesc() {
        return desc;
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

    public String getStudents_award() {
        return students_award;
    }

    public int getAppointment_num() {
        return appointment_num;
    }

    public int getTrainee_num() {
        return trainee_num;
    }

    public int getBuyStatus() {
        return buyStatus;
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

    public List<EquipmentNameBean> getEquipment_name() {
        return equipment_name;
    }

    /**
     * Empty subclass; its fields come from EquipmentBean.
     */
    public static class EquipmentNameBean extends EquipmentBean {
    }
}
