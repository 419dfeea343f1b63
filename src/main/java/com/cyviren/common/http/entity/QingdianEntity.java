/*
 * Inherits cashBack, balance, coupon and cashBack_list, so a reply carrying those keys fills them
 * too; balance_list adds its own rows.
 */
package com.cyviren.common.http.entity;

import java.util.List;

/**
 * Reply of getQingdianInfo (/customer/users/myWallet, scene 2): the wallet's header, with the
 * points lines.
 */
public class QingdianEntity extends CashBackInfoEntity {

    private BalanceListBean balance_list;

    public BalanceListBean getBalance_list() {
        return balance_list;
    }

    public static class BalanceListBean {

        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        /**
         * A separate class from CashBackInfoEntity's row type with the same simple name, so import
         * or qualify it by its outer classes.
         */
        public static class DataListBean {

            private String course_name;
            private String create_at;
            private int status;
            /**
             * Row amount, a String; not the header balance inherited from CashBackInfoEntity.
             */
            private String balance;

            public String getCourse_name() {
                return course_name;
            }

            public String getCreate_at() {
                return create_at;
            }

            public int getStatus() {
                return status;
            }

            public String getBalance() {
                return balance;
            }
        }
    }
}
