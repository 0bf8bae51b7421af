/*
 * Continuation for the view model's authenticate suspend function. result, label and the L$ fields
 * hold the resume value, the current step and the values saved across suspension. invokeSuspend
 * stores the incoming value and re-enters authenticate with this object.
 */
package app.auth.card;

import by.peltelin.avid.android.avidreader.features.auth.card.AuthCardInteractViewModel;

import app.coroutine.ContextContinuation;
import app.coroutine.context.Resumable;

public final class AuthCardInteractContinuation extends ContextContinuation {
    public Object result;
    public int label;
    public AuthCardInteractViewModel L$0;
    public String L$1;
    public String L$2;
    public final AuthCardInteractViewModel this$0;

    public AuthCardInteractContinuation(AuthCardInteractViewModel authCardInteractViewModel, Resumable continuation) {
        super(continuation);
        this.this$0 = authCardInteractViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing Integer.MIN_VALUE sets only the sign bit, so the low bits that record the step
        // are kept. Example: label 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        // The two value arguments are null on re-entry. This continuation is what gets passed on.
        return AuthCardInteractViewModel.authenticate(this.this$0, null, null, this);
    }
}
