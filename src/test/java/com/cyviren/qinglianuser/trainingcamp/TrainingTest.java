/*
 * Tests of training camps. One books a camp that has not started, pays through a simulated WeChat
 * answer and finds the camp in 我的训练营. Another checks that a started camp's own button does nothing
 * while its recommended courses can be booked and entered. The third checks the share poster's
 * price, time and drawn pixels, and saving it to external storage. openTraining is the shared
 * entry: it waits for the home list, switches it to the 训练营 list and opens row p. Payments use
 * WeChatCallbackTest.pay and reportPaid, which deliver WeChat's reply to the app.
 */
package com.cyviren.qinglianuser.trainingcamp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyviren.common.UserSession;
import com.cyviren.qinglianuser.AppTest;
import com.cyviren.qinglianuser.R;
import com.cyviren.qinglianuser.mydetails.MyInvitationActivity;
import com.cyviren.qinglianuser.ui.course.CourseDetailActivity;
import com.cyviren.qinglianuser.ui.course.LiveNoStartedActivity;
import com.cyviren.qinglianuser.util.PosterDrawer;
import com.cyviren.qinglianuser.wxapi.WeChatCallbackTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class TrainingTest extends AppTest {

    /** Home tab, 训练营 list, row p (2: the camp that has begun, 3: the one still to come). */
    static Activity openTraining(Activity home, int p) {
        // The home list must have loaded before the header click changes what it shows and row p
        // is tapped.
        waitFor(() -> ((RecyclerView) view(home, R.id.fragment_home_rv)).getAdapter().getItemCount() > 3);
        click(home, R.id.home_head_title4_tv);
        row(view(home, R.id.fragment_home_rv), p).performClick();
        Activity detail = next(home);
        // The detail is ready once the camp name is filled in; the idle lets the rest of its views
        // bind.
        waitFor(() -> !text(detail, R.id.training_detail_name_tv).isEmpty());
        idle(100);
        return detail;
    }

    @Test
    public void bookingOwesPaymentUntilWeChatReportsItThenTheCampIsMine() {
        Activity home = newUser();
        String phone = UserSession.getInstance().getPhone();
        Activity detail = openTraining(home, 3);
        String shown = screen(detail);
        assertTrue(shown, shown.startsWith("14天体态矫正营\n赚¥15\n149.00\n中级\n塑形\n1800Cal\n3Day\n中级\n"
                + "普拉提与瑜伽结合的体态课程。\n普拉提圈\n第1课 体态评估\n"));
        // The second lesson's date changes from run to run, so only its format and the 20:00 start
        // are matched.
        assertTrue(shown, shown.matches("(?s).*第2课 肩背打开\n\\d{4}-\\d\\d-\\d\\d 20:00\n.*"));
        assertEquals("立即预约", text(detail, R.id.training_detail_click_tv));
        RecyclerView timetable = view(detail, R.id.training_detail_course_rv);
        row(timetable, 0).performClick();
        // Before booking, tapping a lesson opens no screen.
        assertNull(nextScreen(detail));

        click(detail, R.id.training_detail_click_tv);
        settle();
        // The click alone creates a prepay order for this phone, before WeChat answers.
        assertNotNull(SERVER.lastPrepayId(phone));
        // errCode -2 raises the same 用户取消 toast as ERR_USER_CANCEL in WeChatCallbackTest, and the
        // button still offers booking.
        WeChatCallbackTest.pay(-2);
        assertEquals("用户取消", ShadowToast.getTextOfLatestToast());
        assertEquals("立即预约", text(detail, R.id.training_detail_click_tv));

        click(detail, R.id.training_detail_click_tv);
        settle();
        // The second attempt is marked paid on the server and then reported paid; only after that
        // does the button read 已预约 and a lesson open the waiting screen.
        WeChatCallbackTest.reportPaid();
        assertEquals("已预约", text(detail, R.id.training_detail_click_tv));
        row(timetable, 0).performClick();
        Activity waiting = waitNext(detail);
        assertEquals(LiveNoStartedActivity.class, waiting.getClass());
        assertTrue(screen(waiting).startsWith("陈静\n"));

        Activity camps = myMenu(home, 4);
        RecyclerView list = view(camps, R.id.my_training_rv);
        // More than one item means the booked camp has been added after what sits at position 0.
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        idle(100);
        assertEquals("我的训练营\n告别圆肩驼背\n已预约\n14天体态矫正营\n中级塑形 .3天\n¥149.00\n", screen(camps));
        row(list, 1).performClick();
        Activity again = next(camps);
        // Reopened from 我的训练营, the detail loads its state again, so the booked label is awaited
        // rather than read at once.
        waitFor(() -> "已预约".equals(text(again, R.id.training_detail_click_tv)));
        assertEquals("14天体态矫正营", text(again, R.id.training_detail_name_tv));
    }

    @Test
    public void startedCampCannotBeBookedButItsRecommendedCoursesBookAndCheckIn() {
        Activity home = newUser();
        String phone = UserSession.getInstance().getPhone();
        Activity detail = openTraining(home, 2);
        assertEquals("已开始", text(detail, R.id.training_detail_click_tv));
        click(detail, R.id.training_detail_click_tv);
        RecyclerView liked = view(detail, R.id.training_detail_recommend_rv);
        TextView full = row(liked, 1).findViewById(R.id.item_couch_detail_tv4);
        assertEquals("已满员", full.getText().toString());
        full.performClick();
        idle(100);
        // Neither the 已开始 button nor the full course starts a payment or a screen: no prepay
        // exists for this phone and nothing was launched.
        assertNull(SERVER.lastPrepayId(phone));
        assertNull(nextScreen(detail));

        TextView book = row(liked, 0).findViewById(R.id.item_couch_detail_tv4);
        assertEquals("立即预约", book.getText().toString());
        book.performClick();
        settle();
        WeChatCallbackTest.reportPaid();
        // After payment the row's button changes to 进入教室 once the list refreshes; that button then
        // opens the waiting screen, while tapping the row opens the course detail.
        waitFor(() -> "进入教室".equals(((TextView) row(liked, 0).findViewById(R.id.item_couch_detail_tv4)).getText().toString()));
        row(liked, 0).findViewById(R.id.item_couch_detail_tv4).performClick();
        assertEquals(LiveNoStartedActivity.class, waitNext(detail).getClass());
        row(liked, 0).performClick();
        assertEquals(CourseDetailActivity.class, next(detail).getClass());
    }

    @Test
    public void sharePosterDrawsTimeAndPriceAndSavesToTheGallery() {
        Activity detail = openTraining(login("13800000001"), 3);
        click(detail, R.id.training_detail_share_tv);
        Activity poster = next(detail);
        assertEquals(MyInvitationActivity.class, poster.getClass());
        waitFor(() -> view(poster, R.id.my_invitation_save_btn).getVisibility() == View.VISIBLE);
        Intent extras = poster.getIntent();
        assertEquals("149.00", extras.getStringExtra("coursePrice"));
        String time = extras.getStringExtra("courseTime");
        assertTrue(time, time.matches("\\d\\d-\\d\\d 20:00-20:45"));
        Bitmap shown = ((BitmapDrawable) ((ImageView) view(poster, R.id.my_invitation_iv)).getDrawable()).getBitmap();
        Bitmap expected = PosterDrawer.createCoursePoster(poster, null, null, "149.00", time, R.drawable.icon_my_invitation_content);
        // A 500×200 strip starting at y = 800 of the shown poster must match, pixel for pixel, the
        // same strip of a poster drawn directly by PosterDrawer with the same price and time.
        assertTrue(Bitmap.createBitmap(shown, 0, 800, 500, 200).sameAs(Bitmap.createBitmap(expected, 0, 800, 500, 200)));

        click(poster, R.id.my_invitation_save_btn);
        // Saving goes ahead once storage is allowed; it writes one non-empty .jpg under Nimbus and
        // broadcasts a media scan for it.
        allowStorage(poster);
        assertEquals("保存到相册成功", ShadowToast.getTextOfLatestToast());
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Nimbus").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        ImageView shownIv = view(poster, R.id.my_invitation_iv);
        shownIv.draw(new Canvas(Bitmap.createBitmap(shownIv.getWidth(), shownIv.getHeight(), Bitmap.Config.ARGB_8888)));
        click(poster, R.id.my_invitation_save_btn);
        // A second save of the same poster is refused with this toast.
        assertEquals("您已经保存过", ShadowToast.getTextOfLatestToast());
    }
}
