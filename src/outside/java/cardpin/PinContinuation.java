/*
 * Re-enters a suspended ChangePinCommandHandler.changePin call when resumed. The resume value is
 * kept in result, label gets its flag, and changePin runs again with three null arguments and this
 * object. A COROUTINE_SUSPENDED return is passed up, and any other value is wrapped in a Result.
 */
package cardpin;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PinContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ChangePinCommandHandler handler;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flag re-entry into the suspended call
        this.label |= Integer.MIN_VALUE;
        Object changePin = this.handler.changePin(null, null, null, this);
        if (changePin == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return changePin;
        }
        return new Result(changePin);
    }

    public PinContinuation(ChangePinCommandHandler changePinCommandHandler, Continuation continuation) {
        super(continuation);
        this.handler = changePinCommandHandler;
    }
}
