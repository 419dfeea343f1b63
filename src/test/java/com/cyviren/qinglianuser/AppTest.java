package com.cyviren.qinglianuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyviren.server.StandInServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Drives the app as a user does: LunchActivity first, then each screen the app itself starts,
 * against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    public static final StandInServer SERVER = StandInServer.start();

    /** A device has an ANDROID_ID, which the app signs into every request; Robolectric's settings lack it. */
    @Before
    public void deviceId() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "9774d56d682e549c");
    }

    /**
     * Screens of a test stay alive after it: drop their EventBus subscriptions, and run what the
     * last tap posted (ButterKnife enables clicks again only through it).
     */
    @After
    public void dropSubscribers() throws Exception {
        idle(100);
        Field f = EventBus.class.getDeclaredField("typesBySubscriber");
        f.setAccessible(true);
        for (Object subscriber : new ArrayList<>(((Map<?, ?>) f.get(EventBus.getDefault())).keySet())) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /** Starts the launcher screen and follows the app to the screen it settles on. */
    public static Activity launch() {
        Activity splash = Robolectric.buildActivity(LunchActivity.class).setup().get();
        idle(2000);
        return next(splash);
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The screen that {@code from} started last, brought up as Android would. */
    @SuppressWarnings("unchecked")
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started from " + from.getClass().getSimpleName(), intent);
        try {
            return start((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static String nextScreen(Activity from) {
        Intent intent = shadowOf(from).peekNextStartedActivity();
        return intent == null ? null : intent.getComponent().getShortClassName();
    }

    /** Lets the main looper run for {@code ms} of clock time. */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper until the condition holds (answers from the server arrive on it). */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 8000;
        try {
            while (!condition.call()) {
                assertTrue("timed out", System.currentTimeMillis() < end);
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } catch (Exception e) {
            throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
        }
    }

    /** Waits until {@code from} starts another screen, then brings that one up. */
    public static Activity waitNext(final Activity from) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from);
    }

    public static String waitToast() {
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast().toString();
    }

    public static <V extends View> V view(Activity a, int id) {
        V v = a.findViewById(id);
        assertNotNull(v);
        return v;
    }

    public static void type(Activity a, int id, String text) {
        EditText e = view(a, id);
        e.setText(text);
    }

    public static void click(Activity a, int id) {
        assertTrue(view(a, id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity a, int id) {
        return ((TextView) view(a, id)).getText().toString();
    }

    /** Every text shown on the screen, in layout order. */
    public static String screen(Activity a) {
        StringBuilder sb = new StringBuilder();
        collect(a.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /** Drags the slider's thumb to its end, as a finger does. */
    public static void slide(SeekBar bar) {
        int x = bar.getThumb().getBounds().centerX() + bar.getPaddingLeft() - bar.getThumbOffset();
        int y = bar.getHeight() / 2;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, bar.getWidth() * 2, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, bar.getWidth() * 2, y, 0));
        assertEquals(bar.getMax(), bar.getProgress());
    }

    /** Logs in through the SMS login screen with the code the stand-in "sent"; returns the next screen. */
    public static Activity login(String phone) {
        String old = SERVER.lastCode(phone);
        Activity sms = launch();
        type(sms, R.id.sms_login_nub_et, phone);
        click(sms, R.id.sms_login_nub_verification_tv);
        waitFor(() -> SERVER.lastCode(phone) != null && !SERVER.lastCode(phone).equals(old));
        type(sms, R.id.sms_login_verification_et, SERVER.lastCode(phone));
        slide(view(sms, R.id.sms_login_sb));
        click(sms, R.id.sms_login_btn);
        return waitNext(sms);
    }

    private static int users;

    /**
     * A new user, logged in through the SMS screen, with a password set (abc12345) and the guide
     * skipped, on the home screen: tests that change the server's state start here.
     */
    public static Activity newUser() {
        String phone = "1391234" + String.format("%04d", ++users);
        Activity setPwd = login(phone);
        type(setPwd, R.id.set_pwd__pwd_et1, "abc12345");
        type(setPwd, R.id.set_pwd__pwd_et2, "abc12345");
        click(setPwd, R.id.set_pwd__btn);
        Activity guide = waitNext(setPwd);
        click(guide, R.id.tv_guide_page_skip);
        return next(guide);
    }
}
