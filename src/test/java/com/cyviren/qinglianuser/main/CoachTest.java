/*
 * Drives the coach detail screen under Robolectric: a course detail's avatar opens the coach,
 * whose banner, text, follow button and "查看更多" course list are checked against the server's data.
 * Both tests reach the coach through openCoach, which waits for the coach's name so later reads
 * see a loaded screen. The follow test opens the coach a second time from the same course detail,
 * so the label and fan count it reads come back from the server rather than from the screen that
 * was tapped.
 */
package com.cyviren.qinglianuser.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cyviren.qinglianuser.R;

import org.junit.Test;

public class CoachTest extends Screens {

    @Test
    public void coachDetailFromCourseAvatarAndFollowIsRecorded() {
        Activity home = newUser();
        CourseTest.courseTab(home);
        Activity detail = CourseTest.openCourse(home, 1, 2);
        Activity coach = openCoach(detail);
        // The banner holds a ViewPager as its first child, and that pager is expected to have two
        // pages.
        assertEquals(2, ((ViewPager) ((ViewGroup) view(coach, R.id.couch_detail_banner)).getChildAt(0)).getAdapter().getCount());
        String shown = screen(coach);
        // Fan and booked counts are matched as \d+ and the other courses' detail lines as any
        // lines, so the match holds whatever those counts and dates are.
        assertTrue(shown, shown.matches("李娜\n粉丝\\d+\n关注\n瑜伽\n柔韧\n塑形\n3\n320\n国家一级瑜伽教练，十年教学经验\n擅长:瑜伽, 柔韧, 塑形\n"
                + "每晚 19:00-21:00\n查看更多\n晨间流瑜伽\n(.*\n){5}立即预约\n阴瑜伽放松\n.* 20:00-21:00\n柔韧\n康复\n￥0.00\n\\d+/8人\n立即预约\n"
                + "肩颈舒缓瑜伽\n(.*\n){4}立即预约\n"));
        // substring(2) drops the two-character "粉丝" prefix, so "粉丝12" gives 12.
        int fans = Integer.parseInt(text(coach, R.id.couch_detail_fans_num_tv).substring(2));
        click(coach, R.id.couch_detail_attention_tv);
        waitFor(() -> text(coach, R.id.couch_detail_attention_tv).equals("已关注"));
        Activity again = openCoach(detail);
        assertEquals("已关注", text(again, R.id.couch_detail_attention_tv));
        // The fan count must have risen by exactly one, e.g. 12 before the follow gives "粉丝13".
        assertEquals("粉丝" + (fans + 1), text(again, R.id.couch_detail_fans_num_tv));
    }

    @Test
    public void moreOpensCoachCourseListThatPagesWithLoadMore() throws Exception {
        // Course 121 is 体能训练01, whose row 1 on the coach list is later matched with no goal lines.
        noGoals(121);
        Activity home = login("13800000001");
        tap(row(HomeTest.homeList(home), 11));
        Activity detail = next(home);
        waitFor(() -> text(detail, R.id.course_detail_title_tv).equals("体能训练01"));
        Activity coach = openCoach(detail);
        assertEquals("赵敏", text(coach, R.id.couch_detail_name_tv));
        click(coach, R.id.couch_detail_more_tv);
        Activity all = next(coach);
        assertEquals("课程", text(all, R.id.v_title_default_middle));
        RecyclerView rv = view(all, R.id.couch_course_content_rv);
        // The adapter holds two items besides the courses, so 15 courses make a count of 17; the
        // load more adds one course, making 16.
        waitFor(() -> rv.getAdapter().getItemCount() - 2 == 15);
        scrollToEnd(rv);
        waitFor(() -> rv.getAdapter().getItemCount() - 2 == 16);
        assertTrue(texts(row(rv, 16)).matches("体能训练16\n.* 21:00-21:45\n体能\n￥9.00\n0/6人\n立即预约\n"));
        tap(row(rv, 16));
        // Row 16 is 体能训练16, the course with id 136.
        assertEquals(136, CourseTest.started(all, ".ui.course.CourseDetailActivity").getIntExtra("courseId", 0));
        top(rv);
        assertTrue(texts(row(rv, 1)).matches("体能训练01\n.* 06:00-06:45\n￥9.00\n\\d+/6人\n立即预约\n"));
    }

    /** Taps the coach's avatar on a course detail: the coach screen once its answer arrived. */
    static Activity openCoach(Activity detail) {
        click(detail, R.id.course_detail_icon_head);
        Activity coach = next(detail);
        waitFor(() -> text(coach, R.id.couch_detail_name_tv).length() > 0);
        idle(100);
        return coach;
    }
}
