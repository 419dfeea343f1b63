/*
 * Tests of the wallet, reached from menu row 5: its header balances, its cash-back and points
 * lists, the coupon screen with its three tabs, and redeeming a code. Lists are read through the
 * MyScreens helpers, so each expected count excludes header and footer. The points test builds its
 * history by posting bookings and a cancellation straight to the server. The redemption test hands
 * the redeem screen's result back to the coupon screen itself, since Robolectric leaves delivering
 * activity results to the test.
 */
package com.cyviren.qinglianuser.mydetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyviren.common.UserSession;
import com.cyviren.qinglianuser.R;

import org.junit.Test;

public class WalletCouponTest extends MyScreens {

    /**
     * Joins the cash-back, points and coupon values with spaces, e.g. "3.90 120 2".
     */
    static String header(Activity wallet) {
        return text(wallet, R.id.my_purse_cashback_value) + " " + text(wallet, R.id.my_purse_qingdian_value) + " "
                + text(wallet, R.id.my_purse_coupon_value);
    }

    static Activity coupons(Activity home) {
        Activity wallet = myMenu(home, 5);
        tap(view(wallet, R.id.my_purse_coupon_ll));
        return next(wallet);
    }

    @Test
    public void walletShowsBalancesAndCashBackLinesItsCouponRowOpensTheCouponTabs() {
        Activity wallet = myMenu(login("13800000001"), 5);
        RecyclerView cashBack = list(wallet, "cashBack_ft", R.id.cash_back_rv, 3);
        assertEquals("3.90 120 2", header(wallet));
        assertEquals("[燃脂搏击 2024-05-01 10:00:00 +3.90 已结算, 21天减脂训练营 2024-05-03 09:30:00 +19.90 在途中, "
                + "核心普拉提 2024-05-04 20:00:00 -2.90 已失效]", rows(cashBack).toString());
        pageToEnd(cashBack);
        tap(view(wallet, R.id.my_purse_coupon_ll));
        Activity coupons = next(wallet);
        RecyclerView unused = list(coupons, "unUse", R.id.coupon_rv, 2);
        String rows = rows(unused).toString();
        // Coupon dates vary, so only their shape, two non-space tokens joined by 至, is matched.
        assertTrue(rows, rows.matches("\\[新人体验券 \\S+至\\S+ 详情, 训练营50元优惠券 \\S+至\\S+ 详情]"));
        View detail = row(unused, 1).findViewById(R.id.item_coupon_fl);
        // Position 1 is the first data row, because position 0 is the header; the detail line it
        // expands therefore ends rows().get(0), and a second tap hides it again.
        tap(row(unused, 1).findViewById(R.id.item_coupon_click_tv));
        assertTrue(rows(unused).get(0).endsWith(" 详情 可免费预约任意一节课程"));
        tap(row(unused, 1).findViewById(R.id.item_coupon_click_tv));
        assertEquals(View.GONE, detail.getVisibility());
        pageToEnd(unused);
        // Tab index 2 holds the one expired coupon; index 1, the used list, is empty for this
        // user.
        MyCourseTest.tab(coupons, R.id.coupon_tl, 2);
        assertTrue(rows(list(coupons, "expired", R.id.coupon_rv, 1)).get(0).startsWith("过期体验券 "));
        MyCourseTest.tab(coupons, R.id.coupon_tl, 1);
        list(coupons, "use", R.id.coupon_rv, 0);
    }

    @Test
    public void pointsTabListsBookingsAndCancellations() throws Exception {
        Activity home = newUser();
        // Two bookings plus a cancellation of the second yield three point lines: the cancelled
        // booking shows as a -59.00 line and a +59.00 refund.
        post("customer/newCourse/courseAppoint", "{course_id:104,buy_method:1}");
        post("customer/newCourse/courseAppoint", "{course_id:106,buy_method:1}");
        SERVER.markPaid(SERVER.lastPrepayId(UserSession.getInstance().getPhone()));
        post("customer/newCourse/courseCancel", "{course_id:106}");
        Activity wallet = myMenu(home, 5);
        MyCourseTest.tab(wallet, R.id.my_purse_tl, 1);
        RecyclerView points = list(wallet, "qd_list_fg", R.id.qingdian_rv, 3);
        assertEquals("0.00 0 0", header(wallet));
        String rows = rows(points).toString();
        assertTrue(rows, rows.matches("\\[力量普拉提 .* \\+59.00氢点 已取消, 力量普拉提 .* -59.00氢点 已预约, 阴瑜伽放松 .* -0.00氢点 已预约]"));
        // Here the end of the list is reported by a toast, not by the footer text pageToEnd waits
        // for, and no rows are added.
        assertEquals("没有更多数据", toastOf(() -> dragUp(points)));
        assertEquals(3, rows(points).size());
    }

    @Test
    public void redemptionCodeRefusesEmptyAndBadCodesAndAGoodOneShowsUnderUnused() {
        Activity coupons = coupons(newUser());
        RecyclerView unused = list(coupons, "unUse", R.id.coupon_rv, 0);
        tap(view(coupons, R.id.v_title_default_right));
        // The title's right button starts the redeem screen for a result; the test builds that
        // screen from the recorded intent.
        Intent asked = shadowOf(coupons).getNextStartedActivityForResult().intent;
        Activity redeem = start(RedemptionCodeActivity.class, asked);
        // Cases run in order: blank input, an unknown code, the good code with spaces around and
        // inside it (accepted, so spaces are ignored), then the same code again, now reported as
        // used.
        String[][] cases = {{" ", "兑换码不能为空"}, {"NOPE", "兑换码无效"}, {" QLTY 2024 ", "兑换成功"}, {"QLTY2024", "该兑换码已使用"}};
        for (String[] c : cases) {
            type(redeem, R.id.redemption_code_et, c[0]);
            assertEquals(c[1], toastOf(() -> click(redeem, R.id.redemption_code_btn)));
        }
        click(redeem, R.id.v_title_default_left);
        // Returning the redeem screen's code and intent makes the coupon screen reload, so its
        // unused list grows from 0 rows to 1.
        shadowOf(coupons).receiveResult(asked, shadowOf(redeem).getResultCode(), shadowOf(redeem).getResultIntent());
        assertTrue(rows(waitRows(unused, 1)).get(0).startsWith("新人体验券 "));
    }
}
