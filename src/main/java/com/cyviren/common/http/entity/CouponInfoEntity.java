/*
 * Coupon list reply; each row holds a name, a description and issue and expiry dates.
 */
package com.cyviren.common.http.entity;

import java.util.List;

/**
 * Reply of getCoupons.
 */
public class CouponInfoEntity {

    /**
     * Null when the key is absent.
     */
    private List<DataListBean> dataList;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public static class DataListBean {

        private String name;
        /**
         * Both dates are Strings as sent; nothing here parses or compares them.
         */
        private String created_at;
        private String expire_at;
        private String describe;

        public String getName() {
            return name;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getExpire_at() {
            return expire_at;
        }

        public String getDescribe() {
            return describe;
        }
    }
}
