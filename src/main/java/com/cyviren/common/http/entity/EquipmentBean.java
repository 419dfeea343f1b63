/*
 * Base of CourseDetailEntity.EquipmentNameBean; it has only these two strings and no setters.
 */
package com.cyviren.common.http.entity;

/**
 * One piece of training-camp equipment.
 */
public class EquipmentBean {

    private String cover;
    private String name;

    public String getCover() {
        return cover;
    }

    public String getName() {
        return name;
    }
}
