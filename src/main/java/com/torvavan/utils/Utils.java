/*
 * Static helpers for the SDK: a network check, empty-string tests and Base64 encoding of text.
 */
package com.torvavan.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Utils {

    /**
     * Needs a non-null context; a missing manager or no active network counts as unavailable.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    /**
     * Base64 of the UTF-8 text; the SDK server decodes the same.
     */
    public static String GetEncryptStr(String s) {
        // A null input becomes the text "null" before encoding; NO_WRAP keeps the result on one
        // line, with no trailing newline.
        return Base64.encodeToString(("" + s).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
