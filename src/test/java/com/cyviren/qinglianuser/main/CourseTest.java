package com.cyviren.qinglianuser.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyviren.qinglianuser.R;
import com.cyviren.qinglianuser.mydetails.MyInvitationActivity;
import com.cyviren.qinglianuser.ui.course.CourseDetailActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CourseTest extends Screens {

    private static final String YOGA = "阴瑜伽放松\n类型：瑜伽 教练:李娜\n20:00-21:00\n¥0.00\n分享\n";
    private static final String PILATES = "核心普拉提\n类型：普拉提 教练:陈静\n10:00-11:00\n¥29.00\n分享\n";

    @Test
    public void dateStripAndPriceSortDriveTheList() {
        Activity home = login("13800000001");
        tab(home, 1);
        RecyclerView dates = view(home, R.id.fragment_course_date_rv);
        String[] week = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < 7; i++, day.add(Calendar.DATE, 1)) {
            assertEquals((i == 0 ? "今日" : week[day.get(Calendar.DAY_OF_WEEK) - 1]) + "\n" + day.get(Calendar.DAY_OF_MONTH) + "\n",
                    texts(row(dates, i)));
        }
        RecyclerView list = view(home, R.id.fragment_course_content_rv);
        andWait(list, () -> tap(row(dates, 1)));
        assertEquals(Color.WHITE, ((TextView) row(dates, 1).findViewById(R.id.list_item_day)).getCurrentTextColor());
        assertTrue(Color.WHITE != ((TextView) row(dates, 0).findViewById(R.id.list_item_day)).getCurrentTextColor());
        assertEquals(PILATES + YOGA, texts(row(list, 1)) + texts(row(list, 2)));

        TextView price = view(home, R.id.fragment_course_price_tv);
        andWait(list, () -> tap(price));
        assertEquals(YOGA + PILATES, texts(row(list, 1)) + texts(row(list, 2)));
        assertEquals(R.drawable.price_selection1, shadowOf(price.getCompoundDrawables()[2]).getCreatedFromResId());
        andWait(list, () -> tap(price));
        assertEquals(PILATES + YOGA, texts(row(list, 1)) + texts(row(list, 2)));
        assertEquals(R.drawable.price_selection2, shadowOf(price.getCompoundDrawables()[2]).getCreatedFromResId());

        tap(row(list, 1));
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(103, detail.getIntExtra("courseId", 0));
        tap(row(list, 1).findViewById(R.id.item_course_content_iv1));
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(MyInvitationActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(103, share.getIntExtra("courseId", 0));
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        assertEquals(new SimpleDateFormat("MM-dd").format(tomorrow.getTime()) + " 10:00-11:00", share.getStringExtra("courseTime"));
        assertEquals("29.00", share.getStringExtra("coursePrice"));
    }

    @Test
    public void filterPanelFromServerWithResetAndConfirm() {
        Activity home = login("13800000001");
        tab(home, 1);
        RecyclerView list = view(home, R.id.fragment_course_content_rv);
        andWait(list, () -> tap(row(view(home, R.id.fragment_course_date_rv), 1)));
        View panel = view(home, R.id.fragment_course_sort_fl);
        waitFor(() -> ((android.view.ViewGroup) panel).getChildCount() > 0);
        click(home, R.id.fragment_course_selection_tv);
        assertEquals(View.VISIBLE, panel.getVisibility());
        String groups = texts(panel);
        assertTrue(groups, groups.startsWith("课程类型\n瑜伽\n普拉提\n搏击\n有氧\n课程等级\n初级\n中级\n高级\n课程价格\n免费\n50元以下\n50元以上\n"
                + "课程目标\n减脂\n增肌\n塑形\n柔韧\n体能\n康复\n课程时间\n00-08\n08-16\n16-24\n"));

        clickText(panel, "瑜伽");
        andWait(list, () -> click(home, R.id.view_course_sort_sure_btn));
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(1, list.getAdapter().getItemCount() - 1);
        assertEquals(YOGA, texts(row(list, 1)));

        click(home, R.id.fragment_course_selection_tv);
        clickText(panel, "普拉提");
        andWait(list, () -> click(home, R.id.view_course_sort_sure_btn));
        assertEquals(2, list.getAdapter().getItemCount() - 1);

        click(home, R.id.fragment_course_selection_tv);
        click(home, R.id.view_course_sort_reset_btn);
        clickText(panel, "08-16");
        clickText(panel, "16-24");
        andWait(list, () -> click(home, R.id.view_course_sort_sure_btn));
        assertEquals(YOGA, texts(row(list, 1)));
        assertEquals(1, list.getAdapter().getItemCount() - 1);

        click(home, R.id.fragment_course_selection_tv);
        click(home, R.id.view_course_sort_reset_btn);
        clickText(panel, "搏击");
        click(home, R.id.view_course_sort_sure_btn);
        View content = view(home, R.id.fragment_course_content_fl);
        waitFor(() -> texts(content).equals("暂无记录\n"));
        assertEquals(0, list.getAdapter().getItemCount() - 1);

        click(home, R.id.fragment_course_selection_tv);
        click(home, R.id.view_course_sort_reset_btn);
        andWait(list, () -> click(home, R.id.view_course_sort_sure_btn));
        assertEquals(PILATES + YOGA, texts(content));
    }

    @Test
    public void detailShowsCourseInfoAndActionLabelByStatus() {
        Activity sms = launch();
        click(sms, R.id.sms_login_jump_tv);
        Activity guest = next(sms);
        tab(guest, 1);
        assertEquals("直播中", text(openCourse(guest, 0, 1), R.id.course_detail_btn_tv));

        Activity home = login("13800000001");
        tab(home, 1);
        Activity detail = openCourse(home, 1, 2);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        String date = new SimpleDateFormat("MM-dd").format(tomorrow.getTime()) + " 20:00-21:00";
        assertEquals("阴瑜伽放松\n" + date + "\n教练:李娜\n￥0.00\n立即预约\n", text(detail, R.id.course_detail_title_tv) + "\n"
                + text(detail, R.id.course_detail_date_tv) + "\n" + text(detail, R.id.course_detail_couch_tv) + "\n"
                + text(detail, R.id.course_detail_price_tv) + "\n" + text(detail, R.id.course_detail_btn_tv) + "\n");
        assertTrue(text(detail, R.id.course_detail_person_tv).matches("\\d+/8人"));
        assertEquals("李娜", text(detail, R.id.course_detail_coach_name));
        assertEquals("国家一级瑜伽教练，十年教学经验\n擅长:柔韧, 康复", text(detail, R.id.course_detail_coach_desc));
        assertEquals("深度放松与拉伸。", text(detail, R.id.course_detail_course_desc));
        assertEquals("柔韧\n康复\n", texts(view(detail, R.id.course_detail_tfl)));
        assertEquals("瑜伽垫\n", texts(view(detail, R.id.course_detail_equipment_rv)));
        assertEquals("赚¥5", text(detail, R.id.course_detail_share_tv));
        click(detail, R.id.course_detail_share_tv);
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(MyInvitationActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(104, share.getIntExtra("courseId", 0));
        assertEquals(date, share.getStringExtra("courseTime"));
        assertEquals("0.00", share.getStringExtra("coursePrice"));
        click(detail, R.id.course_detail_icon_head);
        Intent coach = shadowOf(detail).getNextStartedActivity();
        assertEquals(CouchDetailActivity.class.getName(), coach.getComponent().getClassName());
        assertEquals(1, coach.getIntExtra("coach_id", 0));

        assertEquals("进入教室", text(openCourse(home, 1, 1), R.id.course_detail_btn_tv));
        assertEquals("已满员", text(openCourse(home, 2, 1), R.id.course_detail_btn_tv));
    }

    /** Opens the course in row r of day d on the course tab, once its detail has arrived. */
    static Activity openCourse(Activity home, int d, int r) {
        RecyclerView list = view(home, R.id.fragment_course_content_rv);
        andWait(list, () -> tap(row(view(home, R.id.fragment_course_date_rv), d)));
        tap(row(list, r));
        Activity detail = next(home);
        waitFor(() -> text(detail, R.id.course_detail_title_tv).length() > 0);
        idle(100);
        return detail;
    }

    /** Runs the action and waits until the list shows the server's answer. */
    static void andWait(RecyclerView rv, Runnable action) {
        final boolean[] changed = {false};
        RecyclerView.AdapterDataObserver o = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changed[0] = true;
            }
        };
        rv.getAdapter().registerAdapterDataObserver(o);
        action.run();
        waitFor(() -> changed[0]);
        rv.getAdapter().unregisterAdapterDataObserver(o);
        idle(100);
    }
}
