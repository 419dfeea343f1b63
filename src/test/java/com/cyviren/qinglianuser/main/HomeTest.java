/*
 * Tests the home screen: tab switching, pressing back twice to exit, the home list's header,
 * swipeable card stack and labelled course rows, paging by pull and load more under each header
 * tab, and the retry view after a failed first load. homeList waits for a first page, and rows
 * turns adapter counts into course counts by dropping the three items that are not courses. Tests
 * that match a row's exact text call noGoals first, so that course shows no goal labels.
 */
package com.cyviren.qinglianuser.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.cyviren.qinglianuser.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends Screens {

    @Test
    public void tabsSwitchFragmentsAndBackTwiceExits() throws Exception {
        HomeActivity home = (HomeActivity) login("13800000001");
        // Each tab is visited in turn, ending on 0 again, so a fragment that was hidden must show
        // again.
        for (int shown : new int[]{0, 1, 2, 0}) {
            tab(home, shown);
            int i = 0;
            for (String tag : new String[]{"home_fg", "course_fg", "my_fg"}) {
                Fragment f = home.getSupportFragmentManager().findFragmentByTag(tag);
                // Only the fragment at index shown is visible; with shown = 1, home_fg and my_fg
                // are hidden and course_fg is not.
                assertEquals(i++ != shown, f.isHidden());
            }
        }
        home.onBackPressed();
        assertEquals("再按一次返回键退出", ShadowToast.getTextOfLatestToast());
        // The wait is longer than the exit window, so the second press only shows the toast again
        // and the third, right after it, finishes.
        Thread.sleep(2100);
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeTabShowsHeaderCardStackMyCoursesAndLabelledLists() throws Exception {
        // Course 103 is 核心普拉提, whose card is matched further down with no goal lines.
        noGoals(103);
        Activity guest = guest();
        homeList(guest);
        assertEquals("Hi,游客", text(guest, R.id.home_head_title_tv));

        Activity home = login("13800000001");
        RecyclerView rv = homeList(home);
        assertEquals("Hi,小练\n坚持就是胜利\n", text(home, R.id.home_head_title_tv) + "\n" + text(home, R.id.home_head_des_tv) + "\n");
        String my = texts(view(home, R.id.fragment_head_my_course_rv));
        // The list of my courses is checked by its first row and by the presence of the pilates
        // course.
        assertTrue(my, my.startsWith("晨间流瑜伽\n教练：李娜\n进入教室\n") && my.contains("核心普拉提"));
        tap(view(home, R.id.home_head_my_course_iv));
        assertEquals(".mydetails.MyCourseActivity", nextScreen(home));

        RecyclerView cards = view(home, R.id.fragment_head_rv);
        assertTrue(texts(row(cards, 0)).matches("晨间流瑜伽\n.*\n教练：李娜\n塑形\n柔韧\n¥0.00\n1v6\n进入教室\n"));
        for (int swiped = 1; swiped <= 5; swiped++) {
            swipe(cards);
            // The count drops 4, 3, 2, 1 over the first four swipes; the fifth swipes the last
            // card away and the stack refills to 5.
            assertEquals(swiped == 5 ? 5 : 5 - swiped, cards.getAdapter().getItemCount());
        }
        // After the refill the first card is again 晨间流瑜伽.
        assertTrue(texts(row(cards, 0)).startsWith("晨间流瑜伽\n"));
        assertTrue(texts(row(cards, 2)).matches("核心普拉提\n.*\n教练：陈静\n¥29.00\n1v4\n进入教室\n"));

        assertTrue(texts(row(rv, 2)).matches("李娜/瑜伽导师\n晨间流瑜伽\n.*\n塑形\n柔韧\n¥0.00\n1v6\n进入教室\n"));
        ImageView cover = row(rv, 2).findViewById(R.id.item_boutique_course_iv);
        // The cover is shown only once Glide has set a GlideBitmapDrawable.
        waitFor(() -> cover.getDrawable() instanceof GlideBitmapDrawable);
        assertTrue(texts(row(rv, 3)).endsWith("减脂\n体能\n¥39.00\n1v6\n立即预约\n"));
        assertTrue(texts(row(rv, 6)).endsWith("  已满员  \n"));

        top(rv);
        click(home, R.id.home_head_title4_tv);
        // The fourth header title switches the list to two entries, each ending in "已开始" or
        // "立即预约".
        assertEquals(2, rows(rv));
        assertTrue(texts(row(rv, 2)).matches("21天减脂训练营\n.*\n减脂\n¥199.00\n1v30\n已开始\n"));
        assertTrue(texts(row(rv, 3)).matches("14天体态矫正营\n.*\n塑形\n¥149.00\n1v20\n立即预约\n"));
    }

    @Test
    public void refreshAndLoadMorePageThroughEachTab() throws Exception {
        // Course 101 is 晨间流瑜伽, which row 2 shows after the pull, matched with no goal lines.
        noGoals(101);
        Activity home = login("13800000001");
        RecyclerView rv = homeList(home);
        // Pages come ten at a time, and the last page holds five, so the counts go 10, 20, 25.
        assertEquals(10, rows(rv));
        scrollToEnd(rv);
        waitFor(() -> rows(rv) == 20);
        scrollToEnd(rv);
        waitFor(() -> rows(rv) == 25);
        scrollToEnd(rv);
        // With 25 courses after two leading items, the adapter has 28 items, so index 27 is the
        // footer showing the end of the list.
        waitFor(() -> texts(row(rv, 27)).equals("没有更多了\n"));
        assertTrue(texts(row(rv, 26)).contains("体能训练16"));
        pull(rv);
        // A pull reloads only the first page, leaving 10 courses.
        waitFor(() -> rows(rv) == 10);
        assertTrue(texts(row(rv, 2)).matches("李娜/瑜伽导师\n晨间流瑜伽\n.*\n¥0.00\n1v6\n进入教室\n"));

        click(home, R.id.home_head_title4_tv);
        andWait(rv, () -> pull(rv));
        scrollToEnd(rv);
        // Two courses after the two leading items put the end footer at index 4.
        waitFor(() -> texts(row(rv, 4)).equals("没有更多了\n"));
        assertEquals(2, rows(rv));

        top(rv);
        click(home, R.id.home_head_title3_tv);
        assertEquals(10, rows(rv));
        scrollToEnd(rv);
        waitFor(() -> rows(rv) == 20);
        // Row 12 is the first course of page two, behind the two leading items and the ten courses
        // of page one.
        assertTrue(texts(row(rv, 12)).contains("体能训练02"));
    }

    @Test
    public void failedFirstLoadShowsRetryAndRetryReloads() {
        login("13800000001");
        // The app reads the server address from this property; port 1 on the local machine refuses
        // the connection.
        String server = System.getProperty("qinglian.server");
        System.setProperty("qinglian.server", "http://127.0.0.1:1/");
        Activity home;
        try {
            home = launch();
            View noData = view(home, R.id.fragment_home_no_data);
            waitFor(() -> noData.getVisibility() == View.VISIBLE);
        } finally {
            // The address is put back in finally, so later calls and tests reach the server even
            // when the wait fails.
            System.setProperty("qinglian.server", server);
        }
        assertEquals("网络加载失败，请重试", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, view(home, R.id.fragment_home_rv).getVisibility());
        assertEquals("网络异常，请点击重试\n重试\n", texts(view(home, R.id.fragment_home_no_data)));
        // The retry runs after the address has been restored, so the reload succeeds and the
        // header shows the user's name.
        click(home, R.id.layout_exception_retry);
        homeList(home);
        assertEquals("Hi,小练", text(home, R.id.home_head_title_tv));
        assertEquals(View.GONE, view(home, R.id.fragment_home_no_data).getVisibility());
    }

    /** The home list once its first page is shown. */
    static RecyclerView homeList(Activity home) {
        RecyclerView rv = view(home, R.id.fragment_home_rv);
        waitFor(() -> rv.getVisibility() == View.VISIBLE && rows(rv) > 0);
        idle(100);
        return rv;
    }

    /** Rows of the home list, less the refresh header, the home header and the footer. */
    static int rows(RecyclerView rv) {
        // Subtracts the refresh header, the home header and the footer, so 13 adapter items are 10
        // courses.
        return rv.getAdapter().getItemCount() - 3;
    }
}
