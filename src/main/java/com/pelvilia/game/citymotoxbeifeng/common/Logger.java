/*
 * Forwards the game's debug and error messages to android.util.Log under the caller's tag, so all
 * of its logging goes through one class.
 */
package com.pelvilia.game.citymotoxbeifeng.common;

import android.util.Log;

/**
 * The game's log, over android.util.Log.
 */
public class Logger {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, Exception e) {
        // String.valueOf turns a null exception message into the text "null". The exception itself
        // is still passed on, which keeps its stack trace in the log.
        Log.e(tag, String.valueOf(e.getMessage()), e);
    }

}
