/*
 * Gson reply model whose experted array lists goals, each an item label paired with a value, both
 * left null when the JSON omits them.
 */
package com.cyviren.common.http.entity;

import java.util.List;

/**
 * Reply of getExpertList: the fitness goals to pick from.
 */
public class UserExpertEntity {

    private List<ExpertedBean> experted;

    public List<ExpertedBean> getExperted() {
        return experted;
    }

    public static class ExpertedBean {

        private String item;
        private String value;

        public String getItem() {
            return item;
        }

        public String getValue() {
            return value;
        }
    }
}
