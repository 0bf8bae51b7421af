/*
 * Handles uncaught exceptions in two steps. It first saves the current log through the app's
 * SaveCurrentLogFile, then passes the same thread and throwable to the handler installed before
 * it.
 */
package app.inject;

import by.peltelin.avid.android.avidreader.app.AvApp;

import by.peltelin.avid.android.avidreader.usecases.log.SaveCurrentLogFile;

import kotlin.jvm.internal.Intrinsics;

public final class CrashLogHandler implements Thread.UncaughtExceptionHandler {

    public final AvApp app;
    public final Thread.UncaughtExceptionHandler previousHandler;

    public CrashLogHandler(AvApp app, Thread.UncaughtExceptionHandler previousHandler) {
        this.app = app;
        this.previousHandler = previousHandler;
    }


    @Override
    public final void uncaughtException(final Thread thread, final Throwable throwable) {
        AvApp instance = AvApp.instance;

        Intrinsics.checkNotNullParameter(this.app, "this$0");

        SaveCurrentLogFile logFileManager = this.app.saveCurrentLogFile;
        // The save comes before delegating, so it happens ahead of whatever the previous handler
        // does with the throwable.
        if (logFileManager != null) {
            logFileManager.saveCurrentLog(true);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("saveCurrentLogFile");
            throw null;
        }

        Thread.UncaughtExceptionHandler previousHandler = this.previousHandler;
        // A null previous handler means nothing more is done after saving the log.
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }

    }
}
