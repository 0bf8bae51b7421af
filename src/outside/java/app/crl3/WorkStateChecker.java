/*
 * Coroutine body that reduces a list of CRL statuses to one result for a response sink. A status
 * counts as settled when it is finished or already has a nonzero update time. If every status is
 * settled, SUCCESS is delivered. At the first unsettled status, ERROR is delivered, unless some
 * status is still neither finished nor failed and has no update time and no error; in that case
 * nothing is delivered yet. create stores the list so each invocation checks its own snapshot.
 */
package app.crl3;

import app.core.Unit;
import app.coroutine.ContinuationLambda;
import app.coroutine.context.Continuation;
import app.coroutines2.ResponseContinuation;
import app.coroutines2.ResponseSink;
import app.functions.Function2;
import app.util.AppHelpers;
import java.util.List;
import terminal.CrlStatus;
import terminal.LoadPhase;

public final class WorkStateChecker extends ContinuationLambda implements Function2 {
    public final ResponseContinuation callback;
    public Object statuses;

    public WorkStateChecker(ResponseContinuation callback, Continuation completion) {
        super(2, completion);
        this.callback = callback;
    }

    public final Object invoke(Object statusList, Object completion) {
        return ((WorkStateChecker)this.create((List)statusList, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * The status list is kept in a field because invokeSuspend receives only Unit, not the list.
     */
    public final Continuation create(Object statusList, Continuation completion) {
        ResponseContinuation response = this.callback;
        WorkStateChecker checker = new WorkStateChecker(response, completion);
        checker.statuses = statusList;
        return checker;
    }

    public final Object invokeSuspend(Object result) {
        AppHelpers.throwOnFailure(result);
        List<CrlStatus> statusList = (List<CrlStatus>)this.statuses;
        for (CrlStatus status : statusList) {
            if (status.crlLoadingStatus.phase != LoadPhase.FINISHED) {
                Long lastUpdate = status.lastUpdateTimeMillis;
                // A null or zero update time both count as no update.
                if (lastUpdate != null && lastUpdate != 0L) {
                    continue;
                }

                // Nothing is delivered while some list is still loading without an update time or error
                for (CrlStatus other : statusList) {
                    LoadPhase phase = other.crlLoadingStatus.phase;
                    if (phase != LoadPhase.FINISHED && phase != LoadPhase.ERROR) {
                        Long otherUpdate = other.lastUpdateTimeMillis;
                        if (otherUpdate != null && otherUpdate != 0L || other.lastUpdateError != null) {
                            continue;
                        }

                        return Unit.INSTANCE;
                    }
                }

                // For example, [FINISHED, ERROR with no time] delivers ERROR, while [FINISHED,
                // LOADING with no time or error] returns from the inner loop without delivering
                // anything.
                CrlResult error = CrlResult.ERROR;
                ((ResponseSink)this.callback).deliver(error);
                return Unit.INSTANCE;
            }
        }

        // This point is reached only when every status is finished or has a nonzero update time;
        // an empty list also ends up here.
        CrlResult success = CrlResult.SUCCESS;
        ((ResponseSink)this.callback).deliver(success);
        return Unit.INSTANCE;
    }
}
