/*
 * Base class for Robolectric tests that drive the app's screens by hand. It starts activities from
 * the intents the app fires, runs the paused main looper by clock time or until a condition holds,
 * reads texts, taps views and types input. It also offers ready-made flows for login, guest entry
 * and a fresh user. One HTTP server in a static field serves every test in the JVM, so data one
 * test writes stays there for later tests.
 */
package com.cyviren.qinglianuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyviren.common.UserSession;
import com.cyviren.server.StandInServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;

/**
 * Drives the app as a user does: LunchActivity first, then each screen the app itself starts,
 * against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Started when the class loads and never stopped here, so state written by one test is seen by
     * the tests after it.
     */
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
        // typesBySubscriber is a private field of EventBus, read by reflection; its keys are all
        // registered subscribers.
        Field f = EventBus.class.getDeclaredField("typesBySubscriber");
        f.setAccessible(true);
        // The keys are copied first because unregister removes entries from the same map, which
        // would break direct iteration over it.
        for (Object subscriber : new ArrayList<>(((Map<?, ?>) f.get(EventBus.getDefault())).keySet())) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /** Starts the launcher screen and follows the app to the screen it settles on. */
    public static Activity launch() {
        Activity splash = Robolectric.buildActivity(LunchActivity.class).setup().get();
        // Gives the launcher 2000 ms of looper time to start its next screen.
        idle(2000);
        return next(splash);
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The screen that {@code from} started last, brought up as Android would. */
    @SuppressWarnings("unchecked")
    public static Activity next(Activity from) {
        // getNextStartedActivity takes the intent off the queue, so a second call sees the one
        // after it; nextScreen only peeks.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started from " + from.getClass().getSimpleName(), intent);
        try {
            // The activity is built with that same intent, so the extras the app put in reach it.
            return start((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static String nextScreen(Activity from) {
        Intent intent = shadowOf(from).peekNextStartedActivity();
        // Null when the screen has started nothing.
        return intent == null ? null : intent.getComponent().getShortClassName();
    }

    /** Lets the main looper run for {@code ms} of clock time. */
    public static void idle(long ms) {
        // Under Robolectric the looper is paused, so tasks run only when a test idles it; this
        // moves its clock forward and runs whatever falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper until the condition holds (answers from the server arrive on it). */
    public static void waitFor(Callable<Boolean> condition) {
        // The 8-second deadline is real time, not looper time, because replies are produced on
        // other threads.
        long end = System.currentTimeMillis() + 8000;
        try {
            while (!condition.call()) {
                assertTrue("timed out", System.currentTimeMillis() < end);
                // Sleeping lets the network threads make progress, and idle then runs whatever
                // they posted.
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } catch (Exception e) {
            // assertTrue throws an Error, which this catch does not take, so a timeout failure
            // passes through unchanged.
            throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
        }
    }

    /** Waits until {@code from} starts another screen, then brings that one up. */
    public static Activity waitNext(final Activity from) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from);
    }

    public static String waitToast() {
        // Accepts any toast shown so far; callers that need a new toast use toastOf, which resets
        // first.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast().toString();
    }

    /** The toast that the action brings up (an earlier one does not count). */
    public static String toastOf(Runnable action) {
        // Without the reset, a toast left by an earlier step would satisfy waitToast at once.
        ShadowToast.reset();
        action.run();
        return waitToast();
    }

    /** Waits until the screen's loading dialog is gone, i.e. the server's answer was handled. */
    public static void settle() {
        // Looks only at the most recently created dialog.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    public static <V extends View> V view(Activity a, int id) {
        V v = a.findViewById(id);
        // Fails here with the view's absence instead of a NullPointerException later.
        assertNotNull(v);
        return v;
    }

    public static void type(Activity a, int id, String text) {
        EditText e = view(a, id);
        // Sets the text directly, with no key events.
        e.setText(text);
    }

    public static void click(Activity a, int id) {
        // performClick returns true only when a click listener ran. idle() then runs only tasks
        // already due and does not move the clock, unlike tap.
        assertTrue(view(a, id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity a, int id) {
        return ((TextView) view(a, id)).getText().toString();
    }

    /** Taps v and runs the looper: ButterKnife's click guard comes back only through a task the tap posts. */
    public static void tap(View v) {
        assertTrue(v.performClick());
        idle(100);
    }

    /** Row p of the list scrolled into sight, or null while it is not laid out (e.g. while the list reloads). */
    public static View row(RecyclerView rv, int p) {
        rv.scrollToPosition(p);
        // The layout pass that places the row runs on the looper, so it must idle before the row
        // is looked up.
        idle(100);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(p);
        return h == null ? null : h.itemView;
    }

    /** Every text shown on the screen, one a line, in layout order. */
    public static String screen(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** Every text shown inside v, one a line, in layout order ("" for no view). */
    public static String texts(View v) {
        // Views that are invisible or gone, and all their children, contribute nothing.
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return "";
        }
        // Any TextView counts, buttons and edit fields included, and empty ones are skipped. For
        // example, a group holding texts A and B gives A, a newline, B and a newline.
        String s = v instanceof TextView && ((TextView) v).length() > 0 ? ((TextView) v).getText() + "\n" : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s += texts(((ViewGroup) v).getChildAt(i));
        }
        return s;
    }

    /** Taps tab i (0 home, 1 courses, 2 my) on the home screen's bottom bar; returns the home screen. */
    public static Activity tab(Activity home, int i) {
        // BottomBar adds one child TextView per tab, so child i is tab i.
        tap(((ViewGroup) view(home, R.id.home_bottom_bb)).getChildAt(i));
        return home;
    }

    /** The my tab's menu entry p (3 推荐好友, 4 我的训练营, 5 我的钱包, 7 更多设置), opened from the home screen. */
    public static Activity myMenu(Activity home, int p) {
        // Opens the my tab and then taps row p of its list.
        tap(row(view(tab(home, 2), R.id.fragment_my_rv), p));
        return next(home);
    }

    /** The app asked for storage with request code 2: the user allows it. */
    public static void allowStorage(Activity a) {
        assertEquals(2, shadowOf(a).getLastRequestedPermission().requestCode);
        String storage = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // Granting on the application makes later permission checks pass; the result is then
        // delivered to the screen the way the system delivers it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        a.onRequestPermissionsResult(2, new String[]{storage}, new int[]{PackageManager.PERMISSION_GRANTED});
    }

    /** A call to the stand-in in plain JSON, as the signed-in user on a second device. */
    public static JsonObject post(String path, String json) throws Exception {
        // Uses the token of the user signed in on the app, so the server treats the call as coming
        // from that user.
        return post(path, json, UserSession.getInstance().getUserInfo().getApiToken());
    }

    /** The same with this api_token ("" for none). */
    public static JsonObject post(String path, String json, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(SERVER.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        JsonObject body = new JsonParser().parse(json).getAsJsonObject();
        // addProperty replaces any api_token already present in the json.
        body.addProperty("api_token", token);
        c.getOutputStream().write(body.toString().getBytes("UTF-8"));
        // The \A delimiter makes Scanner return the whole body as one token. A reply with an error
        // status makes getInputStream throw instead.
        return new JsonParser().parse(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next()).getAsJsonObject();
    }

    /** Drags the slider's thumb to its end, as a finger does. */
    public static void slide(SeekBar bar) {
        // The touch starts at the thumb's centre in the bar's coordinates, adjusted for padding
        // and thumb offset.
        int x = bar.getThumb().getBounds().centerX() + bar.getPaddingLeft() - bar.getThumbOffset();
        int y = bar.getHeight() / 2;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Twice the width lies past the end of the bar, which clamps the progress to its maximum.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, bar.getWidth() * 2, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, bar.getWidth() * 2, y, 0));
        assertEquals(bar.getMax(), bar.getProgress());
    }

    /** Waits until the stand-in has sent the phone a code other than {@code old}; returns it. */
    public static String newCode(String phone, String old) {
        // Comparing with old stops a code from an earlier login from counting.
        waitFor(() -> SERVER.lastCode(phone) != null && !SERVER.lastCode(phone).equals(old));
        return SERVER.lastCode(phone);
    }

    /** Logs in through the SMS login screen with the code the stand-in "sent"; returns the next screen. */
    public static Activity login(String phone) {
        // Read before launching, so that only a code sent during this flow is accepted.
        String old = SERVER.lastCode(phone);
        Activity sms = launch();
        type(sms, R.id.sms_login_nub_et, phone);
        click(sms, R.id.sms_login_nub_verification_tv);
        type(sms, R.id.sms_login_verification_et, newCode(phone, old));
        slide(view(sms, R.id.sms_login_sb));
        click(sms, R.id.sms_login_btn);
        // The login answer arrives asynchronously, so this waits for the next screen instead of
        // reading it at once.
        return waitNext(sms);
    }

    /** Skips login on the SMS login screen: the home screen as a guest. */
    public static Activity guest() {
        Activity sms = launch();
        click(sms, R.id.sms_login_jump_tv);
        return next(sms);
    }

    /**
     * Counts the users created in this JVM, so each one gets its own phone number on the shared
     * server.
     */
    private static int users;

    /**
     * A new user, logged in through the SMS screen, with a password set (abc12345) and the guide
     * skipped, on the home screen: tests that change the server's state start here.
     */
    public static Activity newUser() {
        // For example, the first call gives the suffix 0001 and an 11-digit number; numbers stay
        // distinct for up to 9999 users.
        String phone = "1391234" + String.format("%04d", ++users);
        Activity setPwd = login(phone);
        // The same password goes into both fields of the set-password screen.
        type(setPwd, R.id.set_pwd__pwd_et1, "abc12345");
        type(setPwd, R.id.set_pwd__pwd_et2, "abc12345");
        click(setPwd, R.id.set_pwd__btn);
        Activity guide = waitNext(setPwd);
        // Skipping the guide leads to the home screen, which next then brings up.
        click(guide, R.id.tv_guide_page_skip);
        return next(guide);
    }
}
