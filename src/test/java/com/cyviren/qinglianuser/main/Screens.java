/*
 * Shared helpers for the home, course, coach and booking tests: taps and drags sent as touch
 * events, list scrolling and pulls, a wait for an adapter change, and temporary edits to the
 * server's course data. drag is the base of swipe, top and pull, and it ends with idle so
 * animations and loads run before the caller reads the screen. noGoals stores each course's goal
 * list in goalsKept, and goalsBack puts every stored list back after each test. redeem and
 * awaitPayment work with the signed-in user's session and the SERVER directly.
 */
package com.cyviren.qinglianuser.main;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.cyviren.common.UserSession;
import com.cyviren.qinglianuser.AppTest;
import com.cyviren.server.StandInServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Map;

/** Helpers of the home, course, coach and booking tests. */
abstract class Screens extends AppTest {

    /** Taps the one view inside v that shows this text. */
    static void tapText(View v, String text) {
        ArrayList<View> found = new ArrayList<>();
        v.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // The text is the failure message, so a label found zero or twice says which label it was.
        assertEquals(text, 1, found.size());
        tap(found.get(0));
    }

    /** A finger drag on v from (x, y) by (dx, dy). */
    static void drag(View v, float x, float y, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten ACTION_MOVE events 20 ms apart move the finger a tenth of the way each; with dx =
        // 100 every step adds 10 px.
        for (int k = 1; k <= 10; k++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * k, MotionEvent.ACTION_MOVE, x + dx * k / 10, y + dy * k / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        // The idle gives the fling, the swipe animation and any load the gesture started time to
        // finish.
        idle(1000);
    }

    static void swipe(RecyclerView cards) {
        // From the middle, rightward by the full width of the list.
        drag(cards, cards.getWidth() / 2f, cards.getHeight() / 2f, cards.getWidth(), 0);
    }

    /** Flicks the list back to its top. */
    static void top(RecyclerView rv) {
        // Each drag pulls the content down by half the list's height, so it scrolls back toward
        // the top, repeating until the list cannot move up any further.
        while (rv.canScrollVertically(-1)) {
            drag(rv, rv.getWidth() / 2f, rv.getHeight() / 4f, 0, rv.getHeight() / 2f);
        }
    }

    /** Pull to refresh: a drag down from the top. */
    static void pull(RecyclerView rv) {
        top(rv);
        // Starts 5 px below the top edge of a list already at its top, so the drag pulls instead
        // of scrolling.
        drag(rv, rv.getWidth() / 2f, 5, 0, rv.getHeight() / 2f);
    }

    static void scrollToEnd(RecyclerView rv) {
        rv.smoothScrollToPosition(rv.getAdapter().getItemCount() - 1);
        // The long idle covers the smooth scroll and the load more it may trigger.
        idle(3000);
    }

    /** Runs the action and waits until the list shows the server's answer. */
    static void andWait(RecyclerView rv, Runnable action) {
        final boolean[] changed = {false};
        // Only onChanged is overridden, so the wait ends on a full data-set change; item-range
        // notifications alone do not end it.
        RecyclerView.AdapterDataObserver o = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changed[0] = true;
            }
        };
        // The observer is registered before the action runs, so a change made during the action is
        // not missed.
        rv.getAdapter().registerAdapterDataObserver(o);
        action.run();
        waitFor(() -> changed[0]);
        // The observer is removed afterwards, so it does not stay on the adapter into later steps.
        rv.getAdapter().unregisterAdapterDataObserver(o);
        idle(100);
    }

    /**
     * Keyed by object identity because JsonObject equality compares content, so two courses with
     * equal content would otherwise share one entry.
     */
    private static final Map<JsonObject, JsonElement> goalsKept = new IdentityHashMap<>();

    /** The stand-in lists course id with no goals until the test ends (no app call edits a course). */
    @SuppressWarnings("unchecked")
    static void noGoals(int id) throws Exception {
        // Reflection reads the private courses map of SERVER; the JsonObject it holds is changed
        // in place, so the server's next answer already carries the empty list.
        Field courses = StandInServer.class.getDeclaredField("courses");
        courses.setAccessible(true);
        JsonObject c = ((Map<Integer, JsonObject>) courses.get(SERVER)).get(id);
        goalsKept.put(c, c.get("goal_ids"));
        c.add("goal_ids", new JsonArray());
    }

    @After
    public void goalsBack() {
        // Puts each course's own goal_ids back, then empties the map so the next test starts with
        // nothing stored.
        goalsKept.forEach((c, goals) -> c.add("goal_ids", goals));
        goalsKept.clear();
    }

    /** The signed-in user redeems a code with the stand-in (a test's own call). */
    static void redeem(String code) throws Exception {
        // Fails the test unless the server answers code 200.
        assertEquals(200, post("customer/coupon/exchangeCoupon", "{code:'" + code + "'}").get("code").getAsInt());
    }

    /** Waits until the signed-in user's booking owes a WeChat payment and the screen has the answer. */
    static void awaitPayment() {
        String phone = UserSession.getInstance().getPhone();
        // The wait needs both a prepay id recorded for this phone and no dialog still showing.
        waitFor(() -> SERVER.lastPrepayId(phone) != null
                && (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()));
    }
}
