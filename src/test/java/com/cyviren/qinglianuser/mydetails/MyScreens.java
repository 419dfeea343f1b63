package com.cyviren.qinglianuser.mydetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyviren.common.UserSession;
import com.cyviren.qinglianuser.AppTest;
import com.cyviren.qinglianuser.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;


import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/** Shared by the my tab's tests: the tab, list rows, a drag, the picture a view shows, calls to the stand-in. */
public abstract class MyScreens extends AppTest {

    static Activity myTab(Activity home) {
        tap(((ViewGroup) view(home, R.id.home_bottom_bb)).getChildAt(2));
        return home;
    }

    static void tap(View v) {
        v.performClick();
        idle(200);
    }

    static View row(RecyclerView rv, int p) {
        rv.scrollToPosition(p);
        idle(100);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(p);
        assertNotNull("no row " + p, holder);
        return holder.itemView;
    }

    /** The XRecyclerView of the fragment added under this tag, once it holds n rows (its header and footer aside). */
    static RecyclerView list(Activity a, String tag, int id, int n) {
        return waitRows((RecyclerView) ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(id), n);
    }

    static RecyclerView waitRows(RecyclerView rv, int n) {
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == n + 2);
        idle(100);
        return rv;
    }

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

    /** A finger drags the list up to its end. */
    static void dragUp(RecyclerView rv) {
        float x = rv.getWidth() / 2f, y = rv.getHeight() - 5;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 30, MotionEvent.ACTION_MOVE, x, y - 40 * i, 0));
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y - 400, 0));
    }

    /** At its end the list asks for the next page, which is empty: no row is added and the footer says so. */
    static void pageToEnd(RecyclerView rv) {
        int count = rv.getAdapter().getItemCount();
        dragUp(rv);
        waitFor(() -> "没有更多了".equals(((TextView) row(rv, count - 1)).getText().toString()) && row(rv, count - 1).isShown());
        assertEquals(count, rv.getAdapter().getItemCount());
    }

    /** The address of the picture the view was given to show (Glide's request model). */
    static Object shown(ImageView iv) throws Exception {
        Field model = iv.getTag().getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(iv.getTag());
    }

    /** A call to the stand-in in plain JSON, as the signed-in user on a second device. */
    static JsonObject post(String path, String json) throws Exception {
        return post(path, json, UserSession.getInstance().getUserInfo().getApiToken());
    }

    static JsonObject post(String path, String json, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(SERVER.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        JsonObject body = new JsonParser().parse(json).getAsJsonObject();
        body.addProperty("api_token", token);
        c.getOutputStream().write(body.toString().getBytes("UTF-8"));
        return new JsonParser().parse(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next()).getAsJsonObject();
    }
}
