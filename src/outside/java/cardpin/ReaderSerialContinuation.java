/*
 * Continues a suspended CardCommandHandler.readerSerial call. invokeSuspend saves the resume value
 * in result, flags label, and calls readerSerial again with two null arguments and itself. It
 * hands back COROUTINE_SUSPENDED as is and any finished value inside a Result.
 */
package cardpin;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReaderSerialContinuation extends ContinuationImpl {
    public Object result;
    /**
     * Resume step, whose sign bit is set by invokeSuspend.
     */
    public int label;
    public final CardCommandHandler handler;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flag re-entry into the suspended call
        this.label |= Integer.MIN_VALUE;
        Object readerSerial = this.handler.readerSerial(null, null, this);
        if (readerSerial == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return readerSerial;
        }
        return new Result(readerSerial);
    }

    public ReaderSerialContinuation(CardCommandHandler cardCommandHandler, Continuation continuation) {
        super(continuation);
        this.handler = cardCommandHandler;
    }
}
