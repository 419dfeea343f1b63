/*
 * Static helpers for a device id and a masked phone number; getDeviceId reads the context that
 * init stores, so init must run first.
 */
package com.cyviren.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

public class DeviceUtil {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        return Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 13812341234 -> 138****1234
     */
    public static String maskPhone(String phone) {
        // Only a run of seven leading digits is changed, so "12345" comes back unchanged; a null
        // phone throws.
        return phone.replaceAll("^(\\d{3})\\d{4}", "$1****");
    }
}
