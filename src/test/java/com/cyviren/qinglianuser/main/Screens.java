package com.cyviren.qinglianuser.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyviren.common.UserSession;
import com.cyviren.qinglianuser.AppTest;
import com.cyviren.qinglianuser.R;
import com.cyviren.qinglianuser.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

/** Helpers of the home, course, coach and booking tests. */
abstract class Screens extends AppTest {

    /** Taps v and runs the looper: ButterKnife's click guard comes back only through a task the tap posts. */
    static void tap(View v) {
        assertTrue(v.performClick());
        idle(100);
    }

    static void tab(Activity home, int i) {
        tap(((ViewGroup) view(home, R.id.home_bottom_bb)).getChildAt(i));
    }

    /** Taps the one view inside v that shows this text. */
    static void tapText(View v, String text) {
        ArrayList<View> found = new ArrayList<>();
        v.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(text, 1, found.size());
        tap(found.get(0));
    }

    /** Row p of the list scrolled into sight, or null while it is not laid out. */
    static View row(RecyclerView rv, int p) {
        rv.scrollToPosition(p);
        idle(100);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(p);
        return h == null ? null : h.itemView;
    }

    /** Every text shown inside v, one a line. */
    static String texts(View v) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return "";
        }
        String s = v instanceof TextView && ((TextView) v).length() > 0 ? ((TextView) v).getText() + "\n" : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s += texts(((ViewGroup) v).getChildAt(i));
        }
        return s;
    }

    /** A finger drag on v from (x, y) by (dx, dy). */
    static void drag(View v, float x, float y, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int k = 1; k <= 10; k++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * k, MotionEvent.ACTION_MOVE, x + dx * k / 10, y + dy * k / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        idle(1000);
    }

    static void swipe(RecyclerView cards) {
        drag(cards, cards.getWidth() / 2f, cards.getHeight() / 2f, cards.getWidth(), 0);
    }

    /** Flicks the list back to its top. */
    static void top(RecyclerView rv) {
        while (rv.canScrollVertically(-1)) {
            drag(rv, rv.getWidth() / 2f, rv.getHeight() / 4f, 0, rv.getHeight() / 2f);
        }
    }

    /** Pull to refresh: a drag down from the top. */
    static void pull(RecyclerView rv) {
        top(rv);
        drag(rv, rv.getWidth() / 2f, 5, 0, rv.getHeight() / 2f);
    }

    static void scrollToEnd(RecyclerView rv) {
        rv.smoothScrollToPosition(rv.getAdapter().getItemCount() - 1);
        idle(3000);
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

    /** The signed-in user redeems a code with the stand-in (a test's own call). */
    static void redeem(String code) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(SERVER.baseUrl() + "customer/coupon/exchangeCoupon").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(("{\"api_token\":\"" + UserSession.getInstance().getUserInfo().getApiToken()
                + "\",\"code\":\"" + code + "\"}").getBytes("UTF-8"));
        assertTrue(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next().contains("\"code\":200"));
    }

    /** Waits until the signed-in user's booking owes a WeChat payment and the screen has the answer. */
    static void awaitPayment() {
        String phone = UserSession.getInstance().getPhone();
        waitFor(() -> SERVER.lastPrepayId(phone) != null
                && (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()));
    }

    /**
     * What WeChat does once the user has paid: its notify marks the order paid with the server, and its
     * app answers the pay request through WXPayEntryActivity, as the SDK's channel builds that intent.
     */
    static Activity reportPaid() {
        assertTrue(SERVER.markPaid(SERVER.lastPrepayId(UserSession.getInstance().getPhone())));
        PayResp resp = new PayResp();
        resp.errCode = 0;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        extras.putString("wx_token_key", "com.tencent.mm.openapi.token");
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=wx_standin_appid";
        args.bundle = extras;
        assertTrue(MMessageActV2.send(app, args));
        Activity pay = start(WXPayEntryActivity.class, shadowOf(app).getNextStartedActivity());
        idle(100);
        return pay;
    }
}
