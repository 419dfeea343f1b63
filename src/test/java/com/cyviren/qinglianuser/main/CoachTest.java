package com.cyviren.qinglianuser.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cyviren.qinglianuser.R;
import com.cyviren.qinglianuser.ui.course.CourseDetailActivity;

import org.junit.Test;

public class CoachTest extends Screens {

    @Test
    public void coachDetailFromCourseAvatarAndFollowIsRecorded() {
        Activity home = newUser();
        tab(home, 1);
        Activity detail = CourseTest.openCourse(home, 1, 2);
        Activity coach = openCoach(detail);
        assertEquals(2, ((ViewPager) ((ViewGroup) view(coach, R.id.couch_detail_banner)).getChildAt(0)).getAdapter().getCount());
        assertEquals("瑜伽\n柔韧\n塑形\n", texts(view(coach, R.id.couch_detail_tag_tv)));
        assertEquals("3", text(coach, R.id.couch_detail_course_num_tv));
        assertEquals("320", text(coach, R.id.couch_detail_stu_num_tv));
        assertEquals("国家一级瑜伽教练，十年教学经验\n擅长:瑜伽, 柔韧, 塑形", text(coach, R.id.couch_detail_couch_des_tv));
        assertEquals("每晚 19:00-21:00", text(coach, R.id.couch_detail_start_tv));
        RecyclerView courses = view(coach, R.id.couch_detail_rv);
        assertEquals(3, courses.getAdapter().getItemCount());
        String row = texts(row(courses, 1));
        assertTrue(row, row.startsWith("阴瑜伽放松\n") && row.matches("(?s).* 20:00-21:00\n柔韧\n康复\n￥0.00\n\\d+/8人\n立即预约\n"));
        assertEquals("关注", text(coach, R.id.couch_detail_attention_tv));
        int fans = Integer.parseInt(text(coach, R.id.couch_detail_fans_num_tv).replace("粉丝", ""));

        click(coach, R.id.couch_detail_attention_tv);
        waitFor(() -> text(coach, R.id.couch_detail_attention_tv).equals("已关注"));
        Activity again = openCoach(detail);
        assertEquals("已关注", text(again, R.id.couch_detail_attention_tv));
        assertEquals("粉丝" + (fans + 1), text(again, R.id.couch_detail_fans_num_tv));
    }

    @Test
    public void moreOpensCoachCourseListThatPagesWithLoadMore() {
        Activity home = login("13800000001");
        RecyclerView list = HomeTest.homeList(home);
        tap(row(list, 11));
        Activity detail = next(home);
        waitFor(() -> text(detail, R.id.course_detail_title_tv).equals("体能训练01"));
        Activity coach = openCoach(detail);
        assertEquals("赵敏", text(coach, R.id.couch_detail_name_tv));
        click(coach, R.id.couch_detail_more_tv);
        Activity all = next(coach);
        assertEquals("课程", text(all, R.id.v_title_default_middle));
        RecyclerView rv = view(all, R.id.couch_course_content_rv);
        waitFor(() -> rv.getAdapter().getItemCount() - 2 == 15);
        scrollToEnd(rv);
        waitFor(() -> rv.getAdapter().getItemCount() - 2 == 16);
        assertTrue(texts(row(rv, 16)).startsWith("体能训练16\n"));
        tap(row(rv, 16));
        Intent open = shadowOf(all).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(136, open.getIntExtra("courseId", 0));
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
