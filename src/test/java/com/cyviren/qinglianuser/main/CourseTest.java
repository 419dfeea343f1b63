/*
 * Tests the course tab: the seven-day date strip, price sort, the filter panel filled by the
 * server, and the course detail with its status-dependent action label. The steps courseTab,
 * openCourse, filter, started and tomorrow are static so other tests, such as the coach test, can
 * reuse them. Every tap that reloads the list goes through andWait, so an assertion never reads
 * the rows of the previous day or sort. YOGA and PILATES are the row texts of the two courses on
 * day 1, the day after today.
 */
package com.cyviren.qinglianuser.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyviren.qinglianuser.R;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CourseTest extends Screens {

    /**
     * Each constant is one row's texts read top to bottom, with a newline after each view.
     */
    private static final String YOGA = "阴瑜伽放松\n类型：瑜伽 教练:李娜\n20:00-21:00\n¥0.00\n分享\n";
    private static final String PILATES = "核心普拉提\n类型：普拉提 教练:陈静\n10:00-11:00\n¥29.00\n分享\n";

    @Test
    public void dateStripPriceSortRowAndShareIcon() {
        Activity home = login("13800000001");
        RecyclerView list = courseTab(home);
        RecyclerView dates = view(home, R.id.fragment_course_date_rv);
        String[] week = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        Calendar day = Calendar.getInstance();
        // The calendar moves on one day with i, so label i names today plus i days.
        for (int i = 0; i < 7; i++, day.add(Calendar.DATE, 1)) {
            // DAY_OF_WEEK is 1 for Sunday, hence the -1: a Monday gives 2 and week[1], "周一". Index
            // 0 is always "今日".
            assertEquals((i == 0 ? "今日" : week[day.get(Calendar.DAY_OF_WEEK) - 1]) + "\n" + day.get(Calendar.DAY_OF_MONTH) + "\n",
                    texts(row(dates, i)));
        }
        // Day 1 lists PILATES before YOGA until the price sort is used.
        andWait(list, () -> tap(row(dates, 1)));
        assertEquals(PILATES + YOGA, texts(list));
        TextView price = view(home, R.id.fragment_course_price_tv);
        // The first tap puts ¥0.00 before ¥29.00, and the second tap reverses the order again.
        andWait(list, () -> tap(price));
        assertEquals(YOGA + PILATES, texts(list));
        andWait(list, () -> tap(price));
        assertEquals(PILATES + YOGA, texts(list));

        tap(row(list, 1));
        // Row 1 is the pilates course, id 103; tapping the row body opens the detail screen.
        assertEquals(103, started(home, ".ui.course.CourseDetailActivity").getIntExtra("courseId", 0));
        // The share icon inside the same row opens the invitation screen instead, carrying the
        // course's id, time and price.
        tap(row(list, 1).findViewById(R.id.item_course_content_iv1));
        Intent share = started(home, ".mydetails.MyInvitationActivity");
        assertEquals(103, share.getIntExtra("courseId", 0));
        // courseTime is tomorrow's date in MM-dd joined to the course's hours.
        assertEquals(tomorrow() + " 10:00-11:00", share.getStringExtra("courseTime"));
        assertEquals("29.00", share.getStringExtra("coursePrice"));
    }

    @Test
    public void filterPanelFromServerWithResetAndConfirm() {
        Activity home = login("13800000001");
        RecyclerView list = courseTab(home);
        andWait(list, () -> tap(row(view(home, R.id.fragment_course_date_rv), 1)));
        ViewGroup panel = view(home, R.id.fragment_course_sort_fl);
        // The panel's choices come from the server, so the test waits until the panel has children
        // before opening it.
        waitFor(() -> panel.getChildCount() > 0);
        click(home, R.id.fragment_course_selection_tv);
        assertEquals("课程类型\n瑜伽\n普拉提\n搏击\n有氧\n课程等级\n初级\n中级\n高级\n课程价格\n免费\n50元以下\n50元以上\n"
                + "课程目标\n减脂\n增肌\n塑形\n柔韧\n体能\n康复\n课程时间\n00-08\n08-16\n16-24\n重置\n确定\n", texts(panel));
        // A second tap on the same button hides the panel again.
        click(home, R.id.fragment_course_selection_tv);
        assertEquals(View.GONE, panel.getVisibility());
        // filter resets before it picks, so each call's choices stand alone and are not added to
        // the previous ones.
        filter(home, "瑜伽");
        waitFor(() -> texts(list).equals(YOGA) && panel.getVisibility() == View.GONE);
        filter(home, "瑜伽", "普拉提");
        waitFor(() -> texts(list).equals(PILATES + YOGA));
        filter(home, "08-16", "16-24");
        waitFor(() -> texts(list).equals(YOGA));
        // Once no course matches, the empty-state text appears, so the whole content area is read
        // instead of the list.
        View content = view(home, R.id.fragment_course_content_fl);
        filter(home, "搏击");
        waitFor(() -> texts(content).equals("暂无记录\n"));
        // Resetting and confirming with no picks brings both courses back.
        filter(home);
        waitFor(() -> texts(content).equals(PILATES + YOGA));
    }

    @Test
    public void detailShowsCourseInfoAndActionLabelByStatus() {
        Activity guest = guest();
        courseTab(guest);
        // A guest sees the first course of today labelled "直播中".
        assertEquals("直播中", text(openCourse(guest, 0, 1), R.id.course_detail_btn_tv));

        Activity home = login("13800000001");
        courseTab(home);
        Activity detail = openCourse(home, 1, 2);
        // The booked count is matched as \d+, so the match does not depend on how many people have
        // booked.
        assertTrue(screen(detail).matches("阴瑜伽放松\n赚¥5\n" + tomorrow() + " 20:00-21:00\n教练:李娜\n￥0.00\n\\d+/8人\n柔韧\n康复\n瑜伽垫\n"
                + "李娜\n国家一级瑜伽教练，十年教学经验\n擅长:柔韧, 康复\n深度放松与拉伸。\n立即预约\n返回\n"));
        click(detail, R.id.course_detail_share_tv);
        Intent share = started(detail, ".mydetails.MyInvitationActivity");
        assertEquals(104, share.getIntExtra("courseId", 0));
        assertEquals(tomorrow() + " 20:00-21:00", share.getStringExtra("courseTime"));
        assertEquals("0.00", share.getStringExtra("coursePrice"));

        // Other rows of the same tab give the other labels: row 1 of day 1 "进入教室", row 1 of day 2
        // "已满员".
        assertEquals("进入教室", text(openCourse(home, 1, 1), R.id.course_detail_btn_tv));
        assertEquals("已满员", text(openCourse(home, 2, 1), R.id.course_detail_btn_tv));
    }

    /** Taps the course tab and waits for today's courses. */
    static RecyclerView courseTab(Activity home) {
        tab(home, 1);
        RecyclerView list = view(home, R.id.fragment_course_content_rv);
        // Waits for more than one adapter item before handing the list back.
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        return list;
    }

    /** Opens the filter panel, resets it, picks these choices and confirms. */
    static void filter(Activity home, String... picks) {
        click(home, R.id.fragment_course_selection_tv);
        click(home, R.id.view_course_sort_reset_btn);
        for (String pick : picks) {
            tapText(view(home, R.id.fragment_course_sort_fl), pick);
        }
        click(home, R.id.view_course_sort_sure_btn);
    }

    /** Opens the course in row r of day d on the course tab, once its detail has arrived. */
    static Activity openCourse(Activity home, int d, int r) {
        RecyclerView list = view(home, R.id.fragment_course_content_rv);
        // The tap on day d goes through andWait, so the row tapped next belongs to that day and
        // not to the day shown before.
        andWait(list, () -> tap(row(view(home, R.id.fragment_course_date_rv), d)));
        tap(row(list, r));
        Activity detail = next(home);
        // The detail screen's title stays empty until the server answers, so a non-empty title
        // marks the screen as loaded.
        waitFor(() -> text(detail, R.id.course_detail_title_tv).length() > 0);
        idle(100);
        return detail;
    }

    static Intent started(Activity from, String screen) {
        // Checks the screen's name first, then returns the intent that started it.
        assertEquals(screen, nextScreen(from));
        // getNextStartedActivity takes the intent off Robolectric's queue, so the next call sees
        // the start that follows it.
        return shadowOf(from).getNextStartedActivity();
    }

    static String tomorrow() {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 1);
        // Same MM-dd form the detail screen and the share intent show, e.g. "07-15".
        return new SimpleDateFormat("MM-dd").format(day.getTime());
    }
}
