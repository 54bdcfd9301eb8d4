// Stand-in for the maker's helper library class com.utils.Logger, which no registry serves:
// writes to android.util.Log while debug output is switched on (setDebug).
package com.utils;

import android.util.Log;

public final class Logger {

    private static final String DEFAULT_TAG = "Logger";
    private static volatile boolean debug;

    private Logger() {
    }

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    private static void println(int priority, String tag, String message) {
        if (debug) {
            Log.println(priority, tag == null ? DEFAULT_TAG : tag, message == null ? "null" : message);
        }
    }

    public static void log(String tag, String message) {
        println(Log.DEBUG, tag, message);
    }

    public static void log(String message) {
        log(DEFAULT_TAG, message);
    }

    public static void debug(String tag, String message) {
        log(tag, message);
    }

    public static void debug(String message) {
        log(message);
    }

    public static void d(String tag, String message) {
        log(tag, message);
    }

    public static void print(String tag, String message) {
        log(tag, message);
    }

    public static void write(String tag, String message) {
        log(tag, message);
    }

    public static void printMessage(String message) {
        log(message);
    }

    public static void logMessage(String message) {
        log(message);
    }

    public static void info(String tag, String message) {
        println(Log.INFO, tag, message);
    }

    public static void error(String tag, String message) {
        println(Log.ERROR, tag, message);
    }

    public static void e(String tag, String message) {
        error(tag, message);
    }
}
