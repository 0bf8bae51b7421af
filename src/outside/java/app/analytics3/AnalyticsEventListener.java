/*
 * Forwards analytics callbacks to an event sender in one of two modes chosen by kind. With kind 0
 * the target is an EventFilter, and only event names in its name set are sent, under code 2, as
 * one "events" string. With any other kind the target is a ParamFilter, and events that have an
 * origin and are absent from EventNames.names are sent under code 3 with name, timestamp and
 * params.
 */
package app.analytics3;

import android.os.Bundle;

import app.analytics.AnalyticsCallback;
import app.analytics.dispatch.EventSender;
import app.analytics.filter.EventFilter;
import app.analytics.filter.ParamFilter;
import app.analytics.model.NameSet;
import app.analytics.params.ParamLimits;
import app.analytics.sanitize.EventSanitizer;

import java.util.Set;

public final class AnalyticsEventListener implements AnalyticsCallback {
    /**
     * Selects the branch in onEvent and so fixes the type target must have; a mismatch fails at
     * the cast with a ClassCastException.
     */
    public final int kind;
    public final Object target;
    public AnalyticsEventListener(int kind, Object target) {
        this.kind   = kind;
        this.target = target;
    }
    @Override
    public final void onEvent(long timestampInMillis, Bundle params, String eventOrigin, String eventName) {
        switch (kind) {
            case 0:
                EventFilter filter = (EventFilter) target;
                if (((Set) filter.names).contains(eventName)) {
                    Bundle dataBundle = new Bundle();
                    NameSet names = EventNames.names;
                    String sanitizedEventName = EventSanitizer.sanitize(eventName, ParamLimits.keyLimit, ParamLimits.valueLimit);
                    // Falls back to the raw event name when sanitizing returns null.
                    dataBundle.putString("events", sanitizedEventName != null ? sanitizedEventName : eventName);
                    ((EventSender) filter.sender).send(2, dataBundle);
                }
                break;
            default:
                if (eventOrigin != null) {
                    NameSet names = EventNames.names;
                    if (!names.contains(eventName)) {
                        Bundle dataBundle = new Bundle();
                        dataBundle.putString("name", eventName);
                        dataBundle.putLong("timestampInMillis", timestampInMillis);
                        dataBundle.putBundle("params", params);
                        ((EventSender) ((ParamFilter) target).sender).send(3, dataBundle);
                    }
                }
        }
    }
}
