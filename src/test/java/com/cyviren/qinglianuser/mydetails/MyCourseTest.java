package com.cyviren.qinglianuser.mydetails;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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

import java.util.List;

public class MyCourseTest extends MyScreens {

    static void tab(Activity a, int id, int position) {
        tap(((ViewGroup) ((ViewGroup) view(a, id)).getChildAt(0)).getChildAt(position));
    }

    static RecyclerView courses(Activity a, String tag, int rows) {
        RecyclerView rv = list(a, tag, R.id.course_my_rv);
        waitRows(rv, rows, 2);
        return rv;
    }

    @Test
    public void tabsListMyCoursesAndOpenOnTheTabAsked() {
        Activity home = myTab(signIn("13800000001"));
        tap(view(home, R.id.fragment_my_reserved_tv));
        Activity mine = next(home);
        assertEquals(1, ((TabLayout) view(mine, R.id.my_course_tl)).getSelectedTabPosition());
        RecyclerView booked = courses(mine, "mReservationFt", 2);
        String[] names = {"核心普拉提", "晨间流瑜伽"};
        for (int i = 0; i < 2; i++) {
            String row = rows(booked).get(i);
            assertEquals(row, true, row.matches(".* 已预约 " + names[i] + " .* 取消预约 进入教室"));
        }
        pageToEnd(booked);

        tab(mine, R.id.my_course_tl, 0);
        assertEquals(3, rows(courses(mine, "mAllFt", 3)).size());
        tab(mine, R.id.my_course_tl, 2);
        String ended = rows(courses(mine, "mFinishFt", 1)).get(0);
        assertEquals(ended, true, ended.matches(".* 已完成 昨日体态课 .* 陈静 ￥29.00"));

        tap(view(home, R.id.fragment_my_finish_tv));
        Activity finished = next(home);
        assertEquals(2, ((TabLayout) view(finished, R.id.my_course_tl)).getSelectedTabPosition());
        courses(finished, "mFinishFt", 1);
    }

    @Test
    public void enterChecksIn() {
        Activity home = myTab(signIn("13800000001"));
        tap(view(home, R.id.fragment_my_reserved_tv));
        Activity mine = next(home);
        RecyclerView booked = courses(mine, "mReservationFt", 2);
        String[] screens = {".ui.course.LiveNoStartedActivity", ".trtc.TRTCProxyActivity"};
        for (int i = 0; i < 2; i++) {
            tap(row(booked, i + 1).findViewById(R.id.item_my_course_enter_tv));
            waitFor(() -> shadowOf(mine).peekNextStartedActivity() != null);
            assertEquals(screens[i], nextScreen(mine));
            Intent intent = shadowOf(mine).getNextStartedActivity();
            assertEquals(i == 0 ? "核心普拉提" : "晨间流瑜伽",
                    ((CheckInEntity) intent.getSerializableExtra("checkInEntity")).getCourse_name());
        }
    }

    @Test
    public void cancelAsksCancelsRemovesTheRowAndRefreshesTheOtherList() throws Exception {
        Activity home = myTab(newUser());
        String phone = UserSession.getInstance().getPhone();
        for (int id : new int[]{104, 106, 107}) {
            post("customer/newCourse/courseAppoint", "{course_id:" + id + ",buy_method:1}");
            SERVER.markPaid(SERVER.lastPrepayId(phone));
        }
        tap(view(home, R.id.fragment_my_reserved_tv));
        Activity mine = next(home);
        RecyclerView booked = courses(mine, "mReservationFt", 3);
        tab(mine, R.id.my_course_tl, 0);
        RecyclerView all = courses(mine, "mAllFt", 3);

        // From the all list: the row goes, the booked list is asked again.
        tap(row(all, 1).findViewById(R.id.item_my_course_cancel_tv));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确认要取消课程进阶搏击", ((TextView) ask.findViewById(R.id.dialog_confirm_message)).getText().toString());
        tap(ask.findViewById(R.id.dialog_confirm_negative));
        assertEquals(3, rows(all).size());
        tap(row(all, 1).findViewById(R.id.item_my_course_cancel_tv));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_positive));
        waitFor(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, rows(all).size());
        waitRows(booked, 2, 2);

        // From the booked list: the row goes, the all list shows it cancelled.
        tab(mine, R.id.my_course_tl, 1);
        tap(row(booked, 1).findViewById(R.id.item_my_course_cancel_tv));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_positive));
        waitRows(booked, 1, 2);
        waitRows(all, 3, 2);
        tab(mine, R.id.my_course_tl, 0);
        List<String> after = rows(all);
        assertEquals(after.toString(), true, after.get(0).matches(".* 已取消 进阶搏击 .*") && after.get(1).matches(".* 已取消 力量普拉提 .*")
                && after.get(2).matches(".* 已预约 阴瑜伽放松 .* 取消预约 进入教室"));
        assertEquals(1, post("customer/newCourse/myCourse", "{status:0}").getAsJsonObject("data").getAsJsonArray("dataList").size());
    }
}
