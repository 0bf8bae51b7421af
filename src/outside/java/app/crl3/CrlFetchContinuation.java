/*
 * Continuation for a suspended CRL fetch. On resumption it stores the incoming value, sets the top
 * bit of label to mark the call as a resumption, and re-enters the fetcher's fetch with itself as
 * the continuation.
 */
package app.crl3;

import app.coroutine.ContextContinuation;
import app.coroutine.context.Continuation;
import app.fetch.CrlFetcher;

public final class CrlFetchContinuation extends ContextContinuation {
    public final CrlFetcher crlFetcher;
    public int label;
    public Object result;

    public CrlFetchContinuation(CrlFetcher crlFetcher, Continuation completion) {
        super(completion);
        this.crlFetcher = crlFetcher;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.crlFetcher.fetch(null, this);
    }
}
