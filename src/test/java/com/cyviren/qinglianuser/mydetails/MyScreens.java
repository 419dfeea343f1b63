/*
 * Helpers the my-tab tests share for finding, reading and driving XRecyclerView lists, and for
 * reading what image a view was asked to load. list finds a fragment's list and hands it to
 * waitRows, rows collects each data row's text, and drag with its two wrappers sends synthetic
 * touch sequences that trigger load-more or refresh. pageToEnd uses dragUp and the footer to check
 * an empty last page. Every count here assumes exactly one header at position 0 and one footer at
 * the last position.
 */
package com.cyviren.qinglianuser.mydetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyviren.qinglianuser.AppTest;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Shared by the my tab's tests: its lists' rows, a drag, the picture a view shows. */
public abstract class MyScreens extends AppTest {

    /** The XRecyclerView of the fragment added under this tag, once it holds n rows (its header and footer aside). */
    static RecyclerView list(Activity a, String tag, int id, int n) {
        return waitRows((RecyclerView) ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(id), n);
    }

    static RecyclerView waitRows(RecyclerView rv, int n) {
        // The adapter count includes the header and footer, so n data rows means n + 2; n = 3
        // waits for a count of 5. The short idle lets those rows lay out before they are read.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == n + 2);
        idle(100);
        return rv;
    }

    static List<String> rows(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        // Only positions 1 to count - 2 are data rows; a count of 5 reads p = 1, 2 and 3.
        for (int p = 1; p < rv.getAdapter().getItemCount() - 1; p++) {
            View row = row(rv, p);
            assertNotNull("no row " + p, row);
            // Line breaks between a row's texts become spaces, so each row compares as one line.
            out.add(texts(row).replace('\n', ' ').trim());
        }
        return out;
    }

    /** A finger drags the list up to its end. */
    static void dragUp(RecyclerView rv) {
        drag(rv, rv.getHeight() - 5, -40);
    }

    /** A finger pulls a short list down, from the space below its rows: a refresh. */
    static void pull(RecyclerView rv) {
        drag(rv, rv.getHeight() - 5, 40);
    }

    static void drag(RecyclerView rv, float y, float step) {
        float x = rv.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 30 ms apart shift y by step each time, so step ±40 travels 400 px and the UP
        // lands at y + 10·step.
        for (int i = 1; i <= 10; i++) {
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 30, MotionEvent.ACTION_MOVE, x, y + step * i, 0));
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y + step * 10, 0));
    }

    /** At its end the list asks for the next page, which is empty: no row is added and the footer says so. */
    static void pageToEnd(RecyclerView rv) {
        int count = rv.getAdapter().getItemCount();
        dragUp(rv);
        // The footer stays at position count - 1 because the empty page adds nothing; the wait
        // needs both its end text and that it is on screen.
        waitFor(() -> "没有更多了".equals(((TextView) row(rv, count - 1)).getText().toString()) && row(rv, count - 1).isShown());
        assertEquals(count, rv.getAdapter().getItemCount());
    }

    /** The address of the picture the view was given to show (Glide's request model). */
    static Object shown(ImageView iv) throws Exception {
        Field model = iv.getTag().getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(iv.getTag());
    }
}
