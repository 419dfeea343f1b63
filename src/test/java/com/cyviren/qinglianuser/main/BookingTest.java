/*
 * Books courses from each entry point (home list, home cards, course detail, coach screen and
 * training camp) and checks three outcomes. A trial coupon or a free course books at once. A
 * priced course leaves a WeChat payment pending with the button unchanged. A paid report from
 * WeChatCallbackTest then completes the booking. It also checks check-in routing: a live class
 * opens TRTCProxyActivity, and one not yet started opens the waiting screen with follow and
 * unfollow.
 */
package com.cyviren.qinglianuser.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;

import com.cyviren.common.UserSession;
import com.cyviren.qinglianuser.R;
import com.cyviren.qinglianuser.trtc.TRTCProxyActivity;
import com.cyviren.qinglianuser.ui.course.LiveNoStartedActivity;
import com.cyviren.qinglianuser.widget.dialog.ConfirmDialog;
import com.cyviren.qinglianuser.wxapi.WeChatCallbackTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class BookingTest extends Screens {

    @Test
    public void homeTrialCouponAcceptedBooksAndNoCouponOwesPayment() throws Exception {
        Activity home = newUser();
        // Redeeming gives the user one trial coupon, so booking a priced course first asks whether
        // to use it.
        redeem("QLTY2024");
        RecyclerView list = HomeTest.homeList(home);
        andWait(list, () -> pull(list));
        tap(row(list, 3).findViewById(R.id.item_boutique_course_tv5));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您有一张体验券，是否使用体验券预约?\n取消\n确定\n", texts(dialog.getWindow().getDecorView()));
        // Accepting the coupon books without payment: the row shows enter-classroom and the course
        // heads the my-course strip in row 1.
        tap(dialog.findViewById(R.id.dialog_confirm_positive));
        waitFor(() -> texts(row(list, 3)).endsWith("进入教室\n"));
        assertTrue(texts(row(list, 1).findViewById(R.id.fragment_head_my_course_rv)).startsWith("燃脂搏击\n"));

        RecyclerView cards = view(home, R.id.fragment_head_rv);
        // After two swipes, row 0 of the cards is the 核心普拉提 card.
        swipe(cards);
        swipe(cards);
        assertTrue(texts(row(cards, 0)).startsWith("核心普拉提\n"));
        tap(row(cards, 0).findViewById(R.id.item_home_head_tv5));
        // The only coupon was used above, so no coupon dialog appears and the booking goes
        // straight to payment.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        awaitPayment();
        // While the payment is pending the card still offers booking.
        assertTrue(texts(row(cards, 0)).endsWith("立即预约\n"));
    }

    @Test
    public void detailDeclinedCouponOwesPaymentUntilWeChatReportsIt() throws Exception {
        Activity home = newUser();
        redeem("QLTY2024");
        CourseTest.courseTab(home);
        Activity detail = CourseTest.openCourse(home, 1, 1);
        String booked = text(detail, R.id.course_detail_person_tv);
        click(detail, R.id.course_detail_btn_tv);
        // Declining the coupon makes the course owe payment, so neither the button nor the booked
        // count changes yet.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_negative));
        awaitPayment();
        assertEquals("立即预约", text(detail, R.id.course_detail_btn_tv));
        assertEquals(booked, text(detail, R.id.course_detail_person_tv));

        assertTrue(WeChatCallbackTest.reportPaid().isFinishing());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("进入教室", text(detail, R.id.course_detail_btn_tv));
        // The count gains one once payment is reported, e.g. 2/4人 becomes 3/4人.
        assertEquals((Integer.parseInt(booked.split("/")[0]) + 1) + "/4人", text(detail, R.id.course_detail_person_tv));
    }

    @Test
    public void coachScreenBooksFreeCourseAtOnceAndPricedOneAfterPayment() {
        Activity home = newUser();
        CourseTest.courseTab(home);
        Activity coach = CoachTest.openCoach(CourseTest.openCourse(home, 1, 2));
        RecyclerView courses = view(coach, R.id.couch_detail_rv);
        RecyclerView.Adapter before = courses.getAdapter();
        tap(row(courses, 1).findViewById(R.id.item_couch_detail_tv4));
        // A successful booking replaces the adapter, so a new adapter instance marks the refreshed
        // list.
        waitFor(() -> courses.getAdapter() != before);
        assertTrue(texts(row(courses, 1)).endsWith("进入教室\n"));

        // Row 2 is priced: it stays bookable until reportPaid completes the payment.
        tap(row(courses, 2).findViewById(R.id.item_couch_detail_tv4));
        awaitPayment();
        assertTrue(texts(row(courses, 2)).endsWith("立即预约\n"));
        WeChatCallbackTest.reportPaid();
        assertTrue(texts(row(courses, 2)).endsWith("进入教室\n"));
    }

    @Test
    public void trainingCampFromHomeOwesPaymentThenShowsBooked() {
        Activity home = newUser();
        RecyclerView list = HomeTest.homeList(home);
        click(home, R.id.home_head_title4_tv);
        assertTrue(texts(row(list, 3)).startsWith("14天体态矫正营\n"));
        tap(row(list, 3).findViewById(R.id.item_boutique_course_tv5));
        // reportPaid is called only once SERVER has recorded a prepay id for this user.
        waitFor(() -> SERVER.lastPrepayId(UserSession.getInstance().getPhone()) != null);
        WeChatCallbackTest.reportPaid();
        andWait(list, () -> pull(list));
        // After the paid report and a refresh, the camp row reads 已预约, with the surrounding
        // spaces.
        assertTrue(texts(row(list, 3)).endsWith(" 已预约 \n"));
    }

    @Test
    public void checkInOnLiveClassOpensClassroom() {
        // This account's my-course strip starts with a class that is already live.
        Activity home = login("13800000001");
        HomeTest.homeList(home);
        tap(row(view(home, R.id.fragment_head_my_course_rv), 0).findViewById(R.id.item_home_my_course_tv2));
        Activity classroom = waitNext(home);
        assertEquals(TRTCProxyActivity.class, classroom.getClass());
        assertEquals("晨间流瑜伽\n李娜\n", texts(view(classroom, R.id.trtc_proxy_class_tv)) + texts(view(classroom, R.id.trtc_proxy_coach_tv)));
    }

    @Test
    public void checkInBeforeStartOpensWaitingScreenWithFollowAndUnfollow() {
        Activity home = newUser();
        RecyclerView list = HomeTest.homeList(home);
        // Row 5 books at once without payment; check-in then starts from row 0 of the my-course
        // strip inside row 1.
        tap(row(list, 5).findViewById(R.id.item_boutique_course_tv5));
        waitFor(() -> texts(row(list, 5)).endsWith("进入教室\n"));
        tap(row((RecyclerView) row(list, 1).findViewById(R.id.fragment_head_my_course_rv), 0).findViewById(R.id.item_home_my_course_tv2));
        Activity waiting = waitNext(home);
        assertEquals(LiveNoStartedActivity.class, waiting.getClass());
        assertEquals("李娜", text(waiting, R.id.live_back_couch_name_tv));
        int fans = Integer.parseInt(text(waiting, R.id.live_back_couch_fans_tv));
        assertEquals("关注", text(waiting, R.id.live_back_attention_btn));
        click(waiting, R.id.live_back_attention_btn);
        waitFor(() -> text(waiting, R.id.live_back_attention_btn).equals("取消关注"));
        // Following raises the shown fan count by one, and unfollowing restores the original
        // count.
        assertEquals(String.valueOf(fans + 1), text(waiting, R.id.live_back_couch_fans_tv));
        click(waiting, R.id.live_back_attention_btn);
        waitFor(() -> text(waiting, R.id.live_back_attention_btn).equals("关注"));
        assertEquals(String.valueOf(fans), text(waiting, R.id.live_back_couch_fans_tv));
    }
}
