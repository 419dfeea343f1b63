package com.cyviren.qinglianuser.main;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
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

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Helpers shared by the home, course, coach and booking tests. */
abstract class Screens extends AppTest {

    /**
     * Taps v and lets the main looper run: ButterKnife's click guard is only reset by a task the tap
     * posts, so a tap left without idling blocks every later ButterKnife click in this JVM.
     */
    static void tap(View v) {
        assertTrue(v.performClick());
        idle(100);
    }

    /** Taps bottom tab i of the home screen. */
    static void tab(Activity home, int i) {
        tap(((ViewGroup) view(home, R.id.home_bottom_bb)).getChildAt(i));
    }

    /** The view of row p, scrolled into sight. */
    static View row(RecyclerView rv, int p) {
        rv.scrollToPosition(p);
        idle(100);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(p);
        assertNotNull("no row " + p, h);
        return h.itemView;
    }

    /** Every text shown inside v, one a line. */
    static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        String s = v instanceof TextView && ((TextView) v).length() > 0 ? ((TextView) v).getText() + "\n" : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s += texts(((ViewGroup) v).getChildAt(i));
        }
        return s;
    }

    /** Clicks the view with this text inside v. */
    static void clickText(View v, String text) {
        View hit = find(v, text);
        assertNotNull("no " + text, hit);
        tap(hit);
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View hit = find(((ViewGroup) v).getChildAt(i), text);
            if (hit != null) {
                return hit;
            }
        }
        return null;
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

    /** Pull to refresh: flicks back to the top, then drags down from there. */
    static void pull(RecyclerView rv) {
        while (rv.canScrollVertically(-1)) {
            drag(rv, rv.getWidth() / 2f, rv.getHeight() / 4f, 0, rv.getHeight() / 2f);
        }
        drag(rv, rv.getWidth() / 2f, 5, 0, rv.getHeight() / 2f);
    }

    /** Pulls to refresh and waits until the list shows the answer. */
    static void pullAndWait(RecyclerView rv) {
        final boolean[] changed = {false};
        RecyclerView.AdapterDataObserver o = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changed[0] = true;
            }
        };
        rv.getAdapter().registerAdapterDataObserver(o);
        pull(rv);
        waitFor(() -> changed[0]);
        rv.getAdapter().unregisterAdapterDataObserver(o);
    }

    /** Scrolls the list to its end, as a fling does. */
    static void scrollToEnd(RecyclerView rv) {
        rv.smoothScrollToPosition(rv.getAdapter().getItemCount() - 1);
        idle(3000);
    }

    /** The signed-in user gets a coupon through a redemption code (the stand-in's own call). */
    static void redeem(String code) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(SERVER.baseUrl() + "customer/coupon/exchangeCoupon").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"api_token\":\"" + UserSession.getInstance().getUserInfo().getApiToken()
                    + "\",\"code\":\"" + code + "\"}").getBytes("UTF-8"));
        }
        assertTrue(new String(readAll(c), "UTF-8").contains("\"code\":200"));
    }

    private static byte[] readAll(HttpURLConnection c) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = c.getInputStream().read(b)) > 0; ) {
            out.write(b, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * What WeChat does once the signed-in user has paid: its notify marks the order paid on the server,
     * and its app answers the pay request through the app's WXPayEntryActivity.
     */
    static Activity reportPaid() {
        String phone = UserSession.getInstance().getPhone();
        assertTrue(SERVER.markPaid(SERVER.lastPrepayId(phone)));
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
        Intent intent = shadowOf(app).getNextStartedActivity();
        Activity pay = start(WXPayEntryActivity.class, intent);
        idle(100);
        return pay;
    }
}
