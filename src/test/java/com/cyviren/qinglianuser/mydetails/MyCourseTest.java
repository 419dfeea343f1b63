/*
 * Tests the my-courses screen opened from the My tab: which of its three tabs each entry opens on,
 * the rows of the all, booked and finished lists, entering a booked course, and cancelling through
 * a confirm dialog. tab taps a tab directly inside the TabLayout's strip, and myCourses opens the
 * screen from an entry view. The cancel test books its three courses by posting to the server and
 * marking each one paid before opening the screen, so every list starts from a known state.
 */
package com.cyviren.qinglianuser.mydetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyviren.common.UserSession;
import com.cyviren.common.http.entity.CheckInEntity;
import com.cyviren.qinglianuser.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MyCourseTest extends MyScreens {

    static void tab(Activity a, int id, int position) {
        // The layout's first child holds one view per tab, so the child at position is the tab to
        // tap.
        tap(((ViewGroup) ((ViewGroup) view(a, id)).getChildAt(0)).getChildAt(position));
    }

    static Activity myCourses(Activity home, int entry) {
        tap(view(home, entry));
        return next(home);
    }

    @Test
    public void tabsListTheCoursesOpenOnTheTabAskedAndEnterChecksIn() {
        Activity home = tab(login("13800000001"), 2);
        Activity mine = myCourses(home, R.id.fragment_my_reserved_tv);
        // The booked entry opens the screen on tab 1.
        assertEquals(1, ((TabLayout) view(mine, R.id.my_course_tl)).getSelectedTabPosition());
        RecyclerView booked = list(mine, "mReservationFt", R.id.course_my_rv, 2);
        // Each row is its texts joined by spaces; pilates comes first, then the yoga course.
        assertTrue(rows(booked).toString(), rows(booked).get(0).matches(".* 已预约 核心普拉提 .* 陈静 ￥29.00 取消预约 进入教室")
                && rows(booked).get(1).matches(".* 已预约 晨间流瑜伽 .* 取消预约 进入教室"));
        // Every page is loaded before the enter buttons are tapped.
        pageToEnd(booked);
        // Row i + 1 leads to entered[i]: the pilates course opens LiveNoStartedActivity and the
        // yoga course TRTCProxyActivity, each given a CheckInEntity named after the course.
        String[] entered = {".ui.course.LiveNoStartedActivity 核心普拉提", ".trtc.TRTCProxyActivity 晨间流瑜伽"};
        for (int i = 0; i < 2; i++) {
            tap(row(booked, i + 1).findViewById(R.id.item_my_course_enter_tv));
            // The start may come after a server answer, so the test waits for it before reading
            // it.
            waitFor(() -> shadowOf(mine).peekNextStartedActivity() != null);
            assertEquals(entered[i], nextScreen(mine) + " " + ((CheckInEntity) shadowOf(mine).getNextStartedActivity()
                    .getSerializableExtra("checkInEntity")).getCourse_name());
        }
        tab(mine, R.id.my_course_tl, 0);
        list(mine, "mAllFt", R.id.course_my_rv, 3);
        tab(mine, R.id.my_course_tl, 2);
        String ended = rows(list(mine, "mFinishFt", R.id.course_my_rv, 1)).get(0);
        assertTrue(ended, ended.matches(".* 已完成 昨日体态课 .* 陈静 ￥29.00"));

        Activity finished = myCourses(home, R.id.fragment_my_finish_tv);
        // The finished entry opens the screen on tab 2.
        assertEquals(2, ((TabLayout) view(finished, R.id.my_course_tl)).getSelectedTabPosition());
        list(finished, "mFinishFt", R.id.course_my_rv, 1);
    }

    @Test
    public void cancelAsksCancelsRemovesTheRowAndRefreshesTheOtherList() throws Exception {
        // A fresh user makes these three bookings the only ones.
        Activity home = tab(newUser(), 2);
        for (int id : new int[]{104, 106, 107}) {
            post("customer/newCourse/courseAppoint", "{course_id:" + id + ",buy_method:1}");
            // Marks the latest prepay id for this user as paid before the next booking makes a new
            // one.
            SERVER.markPaid(SERVER.lastPrepayId(UserSession.getInstance().getPhone()));
        }
        Activity mine = myCourses(home, R.id.fragment_my_reserved_tv);
        RecyclerView booked = list(mine, "mReservationFt", R.id.course_my_rv, 3);
        tab(mine, R.id.my_course_tl, 0);
        RecyclerView all = list(mine, "mAllFt", R.id.course_my_rv, 3);

        tap(row(all, 1).findViewById(R.id.item_my_course_cancel_tv));
        // The confirm dialog names the course in row 1 of the all list, 进阶搏击.
        assertEquals("确认要取消课程进阶搏击", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_message)).getText().toString());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_negative));
        // The negative button leaves all three rows in place.
        assertEquals(3, rows(all).size());
        tap(row(all, 1).findViewById(R.id.item_my_course_cancel_tv));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_positive));
        waitFor(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        // The cancelled row leaves this list at once, without a reload.
        assertEquals(2, rows(all).size());
        // The booked list reloads by itself and drops the course too.
        waitRows(booked, 2);

        tab(mine, R.id.my_course_tl, 1);
        tap(row(booked, 1).findViewById(R.id.item_my_course_cancel_tv));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_positive));
        waitRows(booked, 1);
        // A reload of the all list shows the cancelled courses again, so it is back to three rows
        // after the second cancel.
        waitRows(all, 3);
        tab(mine, R.id.my_course_tl, 0);
        String after = rows(all).toString();
        assertTrue(after, after.matches("\\[.* 已取消 进阶搏击 .*, .* 已取消 力量普拉提 .*, .* 已预约 阴瑜伽放松 .* 取消预约 进入教室]"));
        // The server's list for status 0 also has one course left.
        assertEquals(1, post("customer/newCourse/myCourse", "{status:0}").getAsJsonObject("data").getAsJsonArray("dataList").size());
    }
}
