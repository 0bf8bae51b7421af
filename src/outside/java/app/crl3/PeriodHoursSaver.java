/*
 * Coroutine body that stores a CRL update period in hours under the "crlUpdatePeriodHours"
 * preference, the same key the period loader reads. invoke uses create to make a copy bound to the
 * caller's completion that carries the repository and hour count, and runs it at once. Any failure
 * passed in is rethrown before anything is written.
 */
package app.crl3;

import android.content.SharedPreferences;
import app.core.Result;
import app.core.Unit;
import app.coroutine.ContinuationLambda;
import app.coroutine.context.Continuation;
import app.coroutines2.CoroutineScope;
import app.functions.Function2;
import app.util.AppHelpers;

public final class PeriodHoursSaver extends ContinuationLambda implements Function2 {
    public final PinAttemptRepository attemptRepository;
    public final int hours;

    public PeriodHoursSaver(PinAttemptRepository attemptRepository, int hours, Continuation completion) {
        super(2, completion);
        this.attemptRepository = attemptRepository;
        this.hours = hours;
    }

    public final Object invoke(Object scope, Object completion) {
        return ((PeriodHoursSaver)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
    }

    public final Continuation create(Object value, Continuation completion) {
        return new PeriodHoursSaver(this.attemptRepository, this.hours, completion);
    }

    public final Object invokeSuspend(Object result) {
        AppHelpers.throwOnFailure(result);
        SharedPreferences.Editor editor = this.attemptRepository.prefs.edit();
        editor.putInt("crlUpdatePeriodHours", this.hours);
        // apply updates the in-memory preferences immediately and writes to disk in the
        // background, so a later read of the same preferences object sees the new value without
        // waiting.
        editor.apply();
        return new Result(Unit.INSTANCE);
    }
}
