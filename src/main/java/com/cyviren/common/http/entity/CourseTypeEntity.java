/*
 * Four lists of filter choices sharing one shape. Level, price and goal beans add nothing to
 * TypeBean, so code written for TypeBean handles any of the four.
 */
package com.cyviren.common.http.entity;

import java.util.List;

/**
 * Reply of getCourseTypes: the course filter choices.
 */
public class CourseTypeEntity {

    private List<TypeBean> type;
    private List<LevelBean> level;
    private List<PriceBean> price;
    private List<GoalBean> goal;

    public List<TypeBean> getType() {
        return type;
    }

    public List<LevelBean> getLevel() {
        return level;
    }

    public List<PriceBean> getPrice() {
        return price;
    }

    public List<GoalBean> getGoal() {
        return goal;
    }

    public static class TypeBean {

        /**
         * Each choice pairs a string item with an int value; a missing value reads as 0.
         */
        private String item;
        private int value;

        public String getItem() {
            return item;
        }

        public int getValue() {
            return value;
        }
    }

    public static class LevelBean extends TypeBean {
    }

    public static class PriceBean extends TypeBean {
    }

    public static class GoalBean extends TypeBean {
    }
}
