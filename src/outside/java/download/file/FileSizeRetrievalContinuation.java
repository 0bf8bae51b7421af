/*
 * Continuation used to resume a suspending fetchByKey call on the prefs fetcher; each resume
 * stores the result and calls back in with itself.
 */
package download.file;

import app.base.Result;

import app.card.flow.PrefsFetcher;

import app.coroutine.ContextContinuation;

import app.coroutine.context.Continuation;

import app.intrinsics.CoroutineSingletons;

public final class FileSizeRetrievalContinuation extends ContextContinuation {
    public final PrefsFetcher repository;
    public Object result;
    public int label;

    public FileSizeRetrievalContinuation(PrefsFetcher prefsFetcher, Continuation continuation) {
        super(continuation);
        this.repository = prefsFetcher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR with Integer.MIN_VALUE sets only the sign bit, so the lower label bits survive each
        // resume.
        this.label |= Integer.MIN_VALUE;
        Object fetched = this.repository.fetchByKey(null, this);
        // The suspension marker passes through unwrapped, so the caller suspends as well; any
        // other value is wrapped in Result.
        return fetched == CoroutineSingletons.COROUTINE_SUSPENDED ? fetched : new Result(fetched);
    }
}
