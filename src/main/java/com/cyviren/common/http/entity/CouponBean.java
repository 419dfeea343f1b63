/*
 * Coupon object nested in course rows; a missing coupon_id also reads as 0.
 */
package com.cyviren.common.http.entity;

/**
 * A course's trial coupon; coupon_id 0 = none.
 */
public class CouponBean {

    private int coupon_id;

    public int getCoupon_id() {
        return coupon_id;
    }
}
