/*
 * Coroutine body that reads the CRL update period in hours from the repository's shared
 * preferences and returns it wrapped in a Result. invoke uses create to make a copy bound to the
 * caller's completion and runs it immediately, after rethrowing any failure passed in.
 */
package app.crl3;

import app.core.Result;
import app.core.Unit;
import app.coroutine.ContinuationLambda;
import app.coroutine.context.Continuation;
import app.coroutines2.CoroutineScope;
import app.functions.Function2;
import app.util.AppHelpers;

public final class PeriodHoursLoader extends ContinuationLambda implements Function2 {
    public final PinRepository pinRepository;

    public PeriodHoursLoader(PinRepository pinRepository, Continuation completion) {
        super(2, completion);
        this.pinRepository = pinRepository;
    }

    public final Object invoke(Object scope, Object completion) {
        return ((PeriodHoursLoader)create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
    }

    public final Continuation create(Object value, Continuation completion) {
        return new PeriodHoursLoader(this.pinRepository, completion);
    }

    public final Object invokeSuspend(Object result) {
        AppHelpers.throwOnFailure(result);
        // A missing key yields the default of 24 * 7 = 168 hours, which is one week.
        return new Result(this.pinRepository.prefs.getInt("crlUpdatePeriodHours", 24 * 7));
    }
}
