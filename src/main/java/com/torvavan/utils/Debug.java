/*
 * Logs msg as an error under tag; prefixing "" turns a null msg into the text "null".
 */
package com.torvavan.utils;

import android.util.Log;

public class Debug {

    public static void e(String tag, String msg) {
        Log.e(tag, "" + msg);
    }
}
