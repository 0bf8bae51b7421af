/*
 * Logs button presses to Firebase Analytics and errors to logcat and the crash reporter.
 * logButtonPress sends a BUTTON_EVENT through FirebaseEventAction, but only if analyticsContext
 * and its app are set. logError joins the description, location and parameters into one message
 * and then sends it both to logcat and as an ErrorReport.
 */
package app.analytics2;

import W7.v_2;

import X5.k_2;

import android.util.Log;

import by.peltelin.avid.android.avidreader.app.AvApp;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.crash.CrashReporter;

import app.inject.CardReaderCallback;

import app.reporting.ErrorReport;

import app.dispatch.StringHelper;

import java.util.Map;
import java.util.Set;

public final class AnalyticsLogger {
  /**
   * This must hold a callback with a non-null app before logButtonPress is called, or the event is
   * dropped and only an error is logged.
   */
  public static CardReaderCallback analyticsContext;

  public static void logButtonPress(String buttonName) {
    Map params = v_2.i;
    // Kind 0 makes the action send a BUTTON_EVENT with the name stored under BUTTON_NAME.
    FirebaseEventAction logEvent = new FirebaseEventAction(buttonName, 0, params);
    CardReaderCallback analyticsContext = AnalyticsLogger.analyticsContext;
    AvApp app;
    if (analyticsContext != null && (app = analyticsContext.app) != null) {
      FirebaseAnalytics instance = FirebaseAnalytics.getInstance(app);
      k_2.s(instance, "getInstance(...)");
      logEvent.m(instance);
    } else {
      Log.e("EID.BY", "Trying to use analytics() method without providing context");
    }
    // This info line is written even when the analytics event was skipped.
    Log.i("EID.BY", "Pressed button: " + buttonName + "; params: " + params);
  }

  public static void logError(Throwable error, String description, String location, Map params) {
    k_2.t(description, "description");
    k_2.t(params, "params");
    String message = StringHelper.appendWithPrefix(new StringBuilder().append(description), "\nCaught on: ", location);
    // Each entry adds one line, e.g. {"id": 5} appends "\n - param 'id': 5". Keys are cast to
    // String, so a non-String key throws ClassCastException.
    for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
      message = message + "\n - param '" + (String) entry.getKey() + "': " + entry.getValue();
    }
    Log.e("EID.BY", message, error);
    new ErrorReport(params, message, error, 17).m(CrashReporter.getInstance());
  }
}
