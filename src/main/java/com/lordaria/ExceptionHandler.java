package com.lordaria;

import android.app.Activity;
import android.util.Log;

/**
 * Records an uncaught error in the log under the activity's name, then hands it on to the handler
 * that was in place before.
 */
class ExceptionHandler implements Thread.UncaughtExceptionHandler {
    private final String tag;
    private final Thread.UncaughtExceptionHandler previous;

    ExceptionHandler(Activity activity) {
        tag = activity.getClass().getSimpleName();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Each new activity installs one: the chain keeps only the first handler before ours.
        previous = handler instanceof ExceptionHandler ? ((ExceptionHandler) handler).previous : handler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // Logged before handing on, since the earlier handler may end the process without
        // returning.
        Log.e(tag, "Uncaught exception in " + thread.getName(), throwable);
        // With no earlier handler, the error goes no further than this log.
        if (null != previous)
            previous.uncaughtException(thread, throwable);
    }
}
