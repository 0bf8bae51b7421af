/*
 * Resumes a suspended VerifyCommandHandler.serialNumber call. The value it is resumed with goes
 * into result, label is flagged, and serialNumber is called again with two null arguments and this
 * continuation. COROUTINE_SUSPENDED goes straight back, and any other return is boxed in a Result.
 */
package cardpin;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SerialNumberContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final VerifyCommandHandler handler;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flag re-entry into the suspended call
        this.label |= Integer.MIN_VALUE;
        Object serialNumber = this.handler.serialNumber(null, null, this);
        if (serialNumber == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return serialNumber;
        }
        return new Result(serialNumber);
    }

    public SerialNumberContinuation(VerifyCommandHandler verifyCommandHandler, Continuation continuation) {
        // The caller's continuation becomes the completion.
        super(continuation);
        this.handler = verifyCommandHandler;
    }
}
