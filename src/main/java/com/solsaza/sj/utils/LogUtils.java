package com.solsaza.sj.utils;

import android.util.Log;

public class LogUtils {

    /**
     * Logs msg in pieces of at most showCount characters, because logcat cuts long lines.
     */
    public static void showLargeLog(String msg, int showCount, String tag) {
        for (int i = 0; i < msg.length(); i += showCount) {
            Log.i(tag, msg.substring(i, Math.min(msg.length(), i + showCount)));
        }
    }
}
