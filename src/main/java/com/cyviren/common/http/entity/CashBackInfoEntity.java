/*
 * Wallet reply: three header amounts plus a wrapped list of cashback rows. Amounts are Strings and
 * are read as sent, with no parsing. QingdianEntity extends this class, so changing these fields
 * changes that reply too.
 */
package com.cyviren.common.http.entity;

import java.util.List;

/**
 * Reply of getCashBackInfo (/customer/users/myWallet, scene 1).
 */
public class CashBackInfoEntity {

    private String cashBack;
    private String balance;
    private String coupon;
    /**
     * The rows sit one level down, under dataList, not directly in this field.
     */
    private CashBackListBean cashBack_list;

    public String getCashBack() {
        return cashBack;
    }

    public String getBalance() {
        return balance;
    }

    public String getCoupon() {
        return coupon;
    }

    public CashBackListBean getCashBack_list() {
        return cashBack_list;
    }

    public static class CashBackListBean {

        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public static class DataListBean {

            private String course_name;
            private String training_name;
            private String create_at;
            /**
             * A plain int code from the server; a missing key reads as 0.
             */
            private int status;
            /**
             * Per-row amount, a String like the header totals.
             */
            private String invite_money;

            public String getCourse_name() {
                return course_name;
            }

            public String getTraining_name() {
                return training_name;
            }

            public String getCreate_at() {
                return create_at;
            }

            public int getStatus() {
                return status;
            }

            public String getInvite_money() {
                return invite_money;
            }
        }
    }
}
