/*
 * Fetches the FirebaseAnalytics instance for context, stores it on activity and logs one app_open
 * event with an empty bundle. invoke builds a fresh copy through create and runs invokeSuspend at
 * once with Unit, so the work happens on whichever thread calls invoke.
 */
package app.mainactions;

import android.os.Bundle;
import android.util.Log;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import by.peltelin.avid.android.avidreader.activity.MainActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class FirebaseAnalyticsInitCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    /**
     * Used only as the Context passed to getInstance. activity is the object whose
     * firebaseAnalytics field is written.
     */
    public final MainActivity context;

    public FirebaseAnalyticsInitCoroutine(MainActivity mainActivity, MainActivity context, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        FirebaseAnalyticsInitCoroutine coroutine = (FirebaseAnalyticsInitCoroutine) create(obj, (Continuation) obj2);
        coroutine.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure instead of a value.
        ResultKt.throwOnFailure(obj);
        Log.i("MainActivity", "onCreate, Obtain the FirebaseAnalytics instance");
        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(this.context);
        Intrinsics.checkNotNullExpressionValue(instance, "getInstance(...)");
        MainActivity mainActivity = this.activity;
        // The field is set before logEvent reads it back, so the event goes through the instance
        // just stored.
        mainActivity.firebaseAnalytics = instance;
        mainActivity.getClass();
        Bundle bundle = new Bundle();
        FirebaseAnalytics firebaseAnalytics = mainActivity.firebaseAnalytics;
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent("app_open", bundle);
            Log.i("MainActivity", "FirebaseAnalytics: log APP_OPEN");
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
        throw null;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FirebaseAnalyticsInitCoroutine(this.activity, this.context, continuation);
    }
}
