/*
 * Turns a button name and a parameter map into a Firebase Analytics event. m casts its argument to
 * FirebaseAnalytics and passes it to logEvent. logEvent copies each non-null map value into a
 * Bundle by its runtime type. With kind 0 it also adds BUTTON_NAME and logs under the fixed name
 * BUTTON_EVENT. Any other kind logs under buttonName itself with only the map's entries. The map
 * is read when the event is sent, not when the action is built.
 */
package app.analytics2;

import V7.w_2;

import X5.k_2;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import i8.c_2;

import j8.i_2;

import java.util.Map;
import java.util.Set;

public final class FirebaseEventAction extends i_2 implements c_2 {
  public final int kind;
  public final String buttonName;
  public final Map params;

  /**
   * The argument order (name, kind, params) differs from the field order, so call sites must pass
   * kind second.
   */
  public FirebaseEventAction(String buttonName, int kind, Map params) {
    super(1);
    this.kind = kind;
    this.buttonName = buttonName;
    this.params = params;
  }

  public final void logEvent(FirebaseAnalytics analytics) {
    int kind = this.kind;
    String buttonName = this.buttonName;
    Map params = this.params;
    // Kind 0 is a button press reported under one shared event name. Other values treat buttonName
    // as the event's own name.
    switch (kind) {
      case 0:
        {
          k_2.t(analytics, "$this$analytics");
          Bundle bundle = new Bundle();
          // This is put before the map entries, so a map key BUTTON_NAME replaces it, because
          // Bundle keeps the last value put for a key.
          bundle.putString("BUTTON_NAME", buttonName);
          for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            // Null values are skipped entirely rather than stored as null.
            if (value != null) {
              if (value instanceof String) {
                bundle.putString(key, (String) value);
                continue;
              }
              // Checks run in order and the first match wins. Short and Byte match none of them
              // and fall through to toString.
              if (value instanceof Integer) {
                bundle.putInt(key, ((Number) value).intValue());
                continue;
              }
              if (value instanceof Long) {
                bundle.putLong(key, ((Number) value).longValue());
                continue;
              }
              if (value instanceof Double) {
                bundle.putDouble(key, ((Number) value).doubleValue());
                continue;
              }
              if (value instanceof Float) {
                bundle.putFloat(key, ((Number) value).floatValue());
                continue;
              }
              if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
                continue;
              }
              // Any other type is stored as its toString text, e.g. a List [1, 2] becomes the
              // string "[1, 2]".
              bundle.putString(key, value.toString());
            }
          }
          // The Bundle then holds BUTTON_NAME plus the typed copies of the map's non-null entries.
          analytics.logEvent("BUTTON_EVENT", bundle);
          return;
        }
      default:
        {
          k_2.t(analytics, "$this$analytics");
          Bundle bundle = new Bundle();
          for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            if (value != null) {
              if (value instanceof String) {
                bundle.putString(key, (String) value);
                continue;
              }
              if (value instanceof Integer) {
                bundle.putInt(key, ((Number) value).intValue());
                continue;
              }
              if (value instanceof Long) {
                bundle.putLong(key, ((Number) value).longValue());
                continue;
              }
              if (value instanceof Double) {
                bundle.putDouble(key, ((Number) value).doubleValue());
                continue;
              }
              if (value instanceof Float) {
                bundle.putFloat(key, ((Number) value).floatValue());
                continue;
              }
              if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
                continue;
              }
              bundle.putString(key, value.toString());
            }
          }
          // Here buttonName is the event name itself, so it must be a name Firebase accepts as an
          // event.
          analytics.logEvent(buttonName, bundle);
          return;
        }
    }
  }

  @Override
  public final Object m(Object o) {
    w_2 unit = w_2.a;
    switch (kind) {
      case 0:
        // A non-FirebaseAnalytics argument fails here with ClassCastException before any Bundle is
        // built.
        logEvent((FirebaseAnalytics) o);
        return unit;
      default:
        logEvent((FirebaseAnalytics) o);
        return unit;
    }
  }
}
