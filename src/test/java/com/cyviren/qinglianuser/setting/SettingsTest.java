/*
 * Tests of the settings screen reached as a guest: the feedback form's checks and character
 * counter, and the cache row that shows the cache folder's size, empties it after a confirm and
 * then reads 0.00M. submit fills both fields, clicks send and returns the latest toast, so each
 * validation is read from the toast it raises. files counts what is left in the cache folder,
 * including files inside nested folders.
 */
package com.cyviren.qinglianuser.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;

import com.cyviren.qinglianuser.AppTest;
import com.cyviren.qinglianuser.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class SettingsTest extends AppTest {

    /** 更多设置, reached as a guest: skip on the login screen, then the 我的 tab. */
    private static Activity settings() {
        return myMenu(guest(), 7);
    }

    private static String submit(Activity a, String message, String phone) {
        type(a, R.id.fragment_feedback_et, message);
        type(a, R.id.fragment_feedback_nub_et, phone);
        click(a, R.id.fragment_feedback_btn);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void feedbackCountsDownNeedsAnElevenDigitPhoneAndIsSent() {
        Activity a = settings();
        row(view(a, R.id.fragment_more_setting_rv), 0).performClick();
        // Row 0 opens the feedback form; the wait lets it appear with its counter before the
        // counter is read.
        idle(500);
        assertEquals("200/200", text(a, R.id.fragment_feedback_num_tv));
        assertEquals("您所输入的意见内容为空，请重新输入", submit(a, "", "13800010010"));
        assertEquals("您所输入的手机号内容为空，请重新输入", submit(a, "课程很好", ""));
        // The counter counts down from 200: the 4-character message leaves 196.
        assertEquals("196/200", text(a, R.id.fragment_feedback_num_tv));
        // Ten digits are refused; only the eleven-digit number below is sent.
        assertEquals("您所输入的手机号格式有误，请重新输入", submit(a, "课程很好", "1380001001"));
        submit(a, "课程很好", "13800010010");
        // Sending is asynchronous, so the success toast is awaited before asking the server what
        // it received.
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("课程很好", SERVER.lastFeedback("13800010010"));
    }

    @Test
    public void clearCacheShowsTheSizeAsksAndEmptiesTheFolderAndVersionIsShown() throws Exception {
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        try (FileOutputStream out = new FileOutputStream(new File(cache, "old.bin"))) {
            // 300 KB of data makes the size row show a KB figure; only its format is matched,
            // since other cache files change the exact value.
            out.write(new byte[300 * 1024]);
        }
        Activity a = settings();
        RecyclerView rows = view(a, R.id.fragment_more_setting_rv);
        String shown = screen(a);
        assertTrue(shown, shown.matches("设置\n意见反馈\n清空缓存\n\\d+\\.\\d\\dKB\n版本号\n1\\.0\\.0\n"));
        row(rows, 1).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定要删除吗?", shadowOf(ask).getMessage().toString());
        assertTrue(new File(cache, "old.bin").exists());
        // The folder must still hold the file until the positive button confirms.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals(0, files(cache));
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("设置\n意见反馈\n清空缓存\n0.00M\n版本号\n1.0.0\n", screen(a));
    }

    private static int files(File dir) {
        int n = 0;
        for (File f : dir.listFiles()) {
            // Folders add the count of their contents rather than 1, so an empty nested folder
            // counts 0.
            n += f.isDirectory() ? files(f) : 1;
        }
        return n;
    }
}
