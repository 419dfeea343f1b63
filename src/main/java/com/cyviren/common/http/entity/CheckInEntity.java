/*
 * Check-in reply holding the class name and a coach card (id, name, avatar, fans, follow state).
 * Every field is a primitive or String, so Java serialization works; a field of a non-Serializable
 * type would make the Intent extra fail.
 */
package com.cyviren.common.http.entity;

import java.io.Serializable;

/**
 * Reply of checkInCourse / checkInTraining; result true = the live class has started. Goes into Intent extras, hence Serializable.
 */
public class CheckInEntity implements Serializable {

    private boolean result;
    private String course_name;
    private int coach_id;
    private String coach_name;
    private String coach_avatar;
    private int fans_total;
    /**
     * An int flag, not a boolean.
     */
    private int is_follow;

    public boolean isResult() {
        return result;
    }

    public String getCourse_name() {
        return course_name;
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

    public int getFans_total() {
        return fans_total;
    }

    public int getIs_follow() {
        return is_follow;
    }
}
