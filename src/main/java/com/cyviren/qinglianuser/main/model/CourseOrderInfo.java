/*
 * Holds the display values of one home-list row, a course or a training camp, as private fields
 * with a getter and setter for each. Setters store what they are given, so a goals list set here
 * stays the caller's object, and later changes to it show through getGoals. Nothing in this class
 * checks or converts values.
 */
package com.cyviren.qinglianuser.main.model;

import com.cyviren.common.http.entity.CouponBean;

import java.util.List;

/**
 * Mutable holder for one row of the home list, a course or a training camp. Fields never set
 * stay null for objects and 0 for the int fields, so readers of buyStatus, status, id and the
 * counts cannot tell zero from unset.
 */
public class CourseOrderInfo {
    private int id;
    private String cover;
    private String coachName;
    private String coachHighlight;
    private String name;
    /**
     * Time kept as one preformatted string, apart from the separate startTime and endTime fields
     * below.
     */
    private String timeRange;
    /**
     * The list reference is stored as given, not copied; it may be null.
     */
    private List<String> goals;
    /**
     * Price is text, so it is shown as stored with no numeric formatting or rounding.
     */
    private String price;
    /**
     * buyStatus and status are plain codes whose meaning is not defined in this class.
     */
    private int buyStatus;
    private int status;
    /**
     * Set to null when the row has no coupon attached.
     */
    private CouponBean coupon;
    private String startTime;
    private String endTime;
    private int traineeNum;
    private int appointmentNum;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCoachName() {
        return coachName;
    }

    public void setCoachName(String coachName) {
        this.coachName = coachName;
    }

    public String getCoachHighlight() {
        return coachHighlight;
    }

    public void setCoachHighlight(String coachHighlight) {
        this.coachHighlight = coachHighlight;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTimeRange() {
        return timeRange;
    }

    public void setTimeRange(String timeRange) {
        this.timeRange = timeRange;
    }

    public List<String> getGoals() {
        return goals;
    }

    public void setGoals(List<String> goals) {
        this.goals = goals;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getBuyStatus() {
        return buyStatus;
    }

    public void setBuyStatus(int buyStatus) {
        this.buyStatus = buyStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public CouponBean getCoupon() {
        return coupon;
    }

    public void setCoupon(CouponBean coupon) {
        this.coupon = coupon;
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
