package com.cyviren.qinglianuser.mydetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyviren.common.UserSession;
import com.cyviren.qinglianuser.AppTest;
import com.cyviren.qinglianuser.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/** What the tests of the my tab and its pages share: the tab, list rows, gestures, the stand-in. */
public abstract class MyScreens extends AppTest {

    /** A device has an ANDROID_ID (the app signs it into every request); Robolectric's settings start without one. */
    @Before
    public void deviceId() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
    }

    /**
     * AppTest.login, waiting for the code this login asked for: a phone signed in before in this JVM
     * still has its old code at the stand-in, which AppTest.login may type before the new one is made.
     */
    static Activity signIn(String phone) {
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

    /** Switches HomeActivity to the my tab as a user does (third tab of the bottom bar). */
    static Activity myTab(Activity home) {
        ((ViewGroup) view(home, R.id.home_bottom_bb)).getChildAt(2).performClick();
        idle(300);
        return home;
    }

    /** The view of adapter position {@code p} (lists inside XRecyclerView count its header as 0). */
    static View row(RecyclerView rv, int p) {
        idle(100);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(p);
        if (holder == null) {
            rv.scrollToPosition(p);
            idle(100);
            holder = rv.findViewHolderForAdapterPosition(p);
        }
        assertNotNull("no row " + p, holder);
        return holder.itemView;
    }

    /** Each row's visible texts, for the rows of an XRecyclerView (between its refresh header and footer). */
    static List<String> rows(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (int p = 1; p < rv.getAdapter().getItemCount() - 1; p++) {
            out.add(texts(row(rv, p), new StringBuilder()).toString().trim());
        }
        return out;
    }

    static StringBuilder texts(View v, StringBuilder sb) {
        if (v.getVisibility() == View.VISIBLE) {
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                sb.append(((TextView) v).getText()).append(' ');
            }
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), sb);
            }
        }
        return sb;
    }

    /** A user drags the list up to its end: it asks for the next page, which is empty, and says there is no more. */
    static void pageToEnd(final RecyclerView rv) {
        int rows = rv.getAdapter().getItemCount();
        drag(rv, -400);
        waitFor(() -> {
            TextView footer = (TextView) row(rv, rows - 1);
            return footer.getVisibility() == View.VISIBLE && "没有更多了".equals(footer.getText().toString());
        });
        assertEquals(rows, rv.getAdapter().getItemCount());
    }

    /** The list of the fragment added under this tag. */
    static <V extends View> V list(Activity a, String tag, int id) {
        return ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(id);
    }

    static void tap(View v) {
        v.performClick();
        idle(100);
    }

    /** Waits for the list to hold {@code n} rows of its own adapter (XRecyclerView: header and footer left out). */
    static void waitRows(final RecyclerView rv, final int n, final int extra) {
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == n + extra);
        idle(100);
    }

    /** A finger drag on the view by dy pixels (negative: up, which scrolls a list to its end). */
    static void drag(View v, float dy) {
        float x = v.getWidth() / 2f, y = dy < 0 ? v.getHeight() - 5 : 5;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 30, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y + dy, 0));
        idle(500);
    }

    /** The address of the picture an ImageView was given to show (through Glide). */
    static Object shown(ImageView iv) throws Exception {
        Object request = iv.getTag();
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }

    /** A call of the signed-in user made to the stand-in directly (plain JSON), as a second device would. */
    static JsonObject post(String path, String json) throws Exception {
        String token = UserSession.getInstance().getUserInfo().getApiToken();
        return post(path, json, token);
    }

    static JsonObject post(String path, String json, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(SERVER.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        JsonObject body = new JsonParser().parse(json).getAsJsonObject();
        body.addProperty("api_token", token);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return new JsonParser().parse(s.useDelimiter("\\A").next()).getAsJsonObject();
        }
    }
}
