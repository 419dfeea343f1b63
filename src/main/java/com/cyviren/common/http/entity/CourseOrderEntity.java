/*
 * Booking reply whose only content is the payment parameters; all fields are read-only.
 */
package com.cyviren.common.http.entity;

/**
 * Reply of appointCourse / appointTraining; pay_info null or with an empty appid = nothing to pay.
 */
public class CourseOrderEntity {

    /**
     * Callers must test this for null before reading appid.
     */
    private PayInfoBean pay_info;

    public PayInfoBean getPay_info() {
        return pay_info;
    }

    public static class PayInfoBean {

        /**
         * All six values are Strings passed on as received; timestamp too is a String, not a
         * number.
         */
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
