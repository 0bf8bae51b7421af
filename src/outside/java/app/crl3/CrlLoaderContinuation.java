/*
 * Continuation for the PIN repository's checkPin. On resumption it records the resumed value,
 * flags label's top bit as a resumption marker, and calls checkPin again with itself. The
 * suspension marker passes straight through, and any other outcome is wrapped in a Result.
 */
package app.crl3;

import app.core.Result;
import app.coroutine.ContextContinuation;
import app.coroutine.context.Continuation;
import app.coroutine.intrinsics.CoroutineSingletons;

public final class CrlLoaderContinuation extends ContextContinuation {
    public final PinRepository crlLoader;
    public int label;
    public Object result;

    public CrlLoaderContinuation(PinRepository crlLoader, Continuation completion) {
        super(completion);
        this.crlLoader = crlLoader;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        result = this.crlLoader.checkPin(this);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : new Result(result);
    }
}
