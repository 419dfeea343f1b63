package com.cyviren.qinglianuser.main.model;

import com.cyviren.common.http.entity.CouponBean;

import java.util.List;

/**
 * Mutable holder for the details of one course order. Fields never set stay null for objects and 0
 * for the int fields, so readers of price, quantity, payType and the counts cannot tell zero from
 * unset.
 */
public class CourseOrderInfo {
    private int payType;
    private String courseName;
    private String coachName;
    private String startTime;
    private String endTime;
    private String location;
    private List<String> goals;
    private String cover;
    private int price;
    private int quantity;
    private CouponBean coupon;
    private String remark;
    private String phone;
    private int traineeNum;
    private int appointmentNum;

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCoachName() {
        return coachName;
    }

    public void setCoachName(String coachName) {
        this.coachName = coachName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public List<String> getGoals() {
        return goals;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show through
     * getGoals.
     */
    public void setGoals(List<String> goals) {
        this.goals = goals;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public CouponBean getCoupon() {
        return coupon;
    }

    /**
     * Nothing in this class fills the coupon, so it stays null until set and readers must allow
     * for that.
     */
    public void setCoupon(CouponBean coupon) {
        this.coupon = coupon;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getTraineeNum() {
        return traineeNum;
    }

    public void setTraineeNum(int traineeNum) {
        this.traineeNum = traineeNum;
    }

    public void setAppointmentNum(int appointmentNum) {
        this.appointmentNum = appointmentNum;
    }
}
