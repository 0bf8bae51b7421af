/*
 * A suspendable block that reports a screen view. When AnalyticsConfig holds an application, the
 * screen name goes into an AnalyticsAction built with 5, and that action is given the
 * FirebaseAnalytics instance; otherwise an error is logged. i builds a fresh copy through p and
 * runs its body r at once. r logs the screen name in either case.
 */
package app.analytics;

import U5.h_2;

import V7.w_2;

import X5.k_2;

import android.util.Log;

import app.analytics.actions.AnalyticsAction;

import app.config.AnalyticsConfig;

import app.context.AppContextHolder;

import app.coroutine.i_2;

import by.peltelin.avid.android.avidreader.app.AvApp;

import com.google.firebase.analytics.FirebaseAnalytics;

import i8.c_2;
import i8.e_2;

import app.coroutines2.C_2;

public final class ScreenViewLogger extends i_2 implements e_2 {
    public final String screenName;

    public ScreenViewLogger(String screenName, Z7.e_2 completion) {
        this.screenName = screenName;
        super(2, completion);
    }

    @Override
    public final Object i(Object value, Object completion) {
        // p makes a new instance with the same screen name, so each call runs on its own copy;
        // value is cast but not used.
        ScreenViewLogger logger = (ScreenViewLogger) p((C_2) value, (Z7.e_2) completion);
        w_2 unit = w_2.a;
        logger.r(unit);
        return unit;
    }

    @Override
    public final Z7.e_2 p(Object value, Z7.e_2 completion) {
        return new ScreenViewLogger(this.screenName, completion);
    }

    @Override
    public final Object r(Object $result) {
        // The body has no suspension point, so it runs to the end in this single call.
        h_2.Z0($result);
        String screenName = this.screenName;
        c_2 action = new AnalyticsAction(screenName, 5);
        // The event is only sent once an application context has been provided
        AppContextHolder holder = AnalyticsConfig.contextHolder;
        AvApp application;
        if (holder != null && (application = holder.application) != null) {
            FirebaseAnalytics instance = FirebaseAnalytics.getInstance(application);
            k_2.s(instance, "getInstance(...)");
            action.m(instance);
        } else {
            Log.e("APP.EXAMPLE", "Trying to use analytics() method without providing context");
        }
        // Runs whether or not the event was sent.
        Log.i("APP.EXAMPLE", "On Screen: " + screenName);
        return w_2.a;
    }
}
