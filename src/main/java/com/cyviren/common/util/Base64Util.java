/*
 * Turns bytes into Base64 text on a single line, using Android's codec.
 */
package com.cyviren.common.util;

import android.util.Base64;

public class Base64Util {

    /** Base64 without line breaks. */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
