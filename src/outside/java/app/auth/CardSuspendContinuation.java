/*
 * Re-enters TerminalAuthFetcher.fetch on resume. It keeps the resumed value in result, sets the
 * top bit of label, and passes itself as the continuation with a null first argument.
 */
package app.auth;

import app.coroutine.context.Continuation;

import app.coroutine.ContextContinuation;

import stdlib.Result;

import suspension.CoroutineSingletons;

public final class CardSuspendContinuation extends ContextContinuation {
    public final TerminalAuthFetcher processor;
    public Object result;
    public int label;

    public CardSuspendContinuation(TerminalAuthFetcher terminalAuthFetcher, Continuation continuation) {
        super(continuation);
        this.processor = terminalAuthFetcher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object result = this.processor.fetch(null, (Continuation) this);
        // Suspension propagates unchanged; a finished value is boxed in Result.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : new Result(result);
    }
}
