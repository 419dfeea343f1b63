/*
 * Keeps one application Context in a static field so any code can show a short toast without
 * holding an Activity.
 */
package com.cyviren.common.util;

import android.content.Context;
import android.widget.Toast;

/**
 * A short Toast through the application context; init(Context) runs in QingLianApplication.
 */
public class ToastUtil {

    private static Context appContext;

    /**
     * Must run before show. Storing the application context means a passed Activity is not kept
     * alive by this field.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void show(String message) {
        Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Delegates to show, so the two methods behave the same.
     */
    public static void showToast(String message) {
        show(message);
    }
}
