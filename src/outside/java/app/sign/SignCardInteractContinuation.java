/*
 * Continuation frame for the view model's completeSign suspend call. It holds the resume result,
 * the state label, and saved locals (the view model and two texts) across suspensions.
 */
package app.sign;

import by.peltelin.avid.android.avidreader.features.sign.card.SignCardInteractViewModel;

public final class SignCardInteractContinuation extends b8.c_2 {
    public Object result;
    public int label;
    public SignCardInteractViewModel savedViewModel;
    public String savedFirstText;
    public String savedSecondText;
    public final SignCardInteractViewModel this$0;

    public SignCardInteractContinuation(SignCardInteractViewModel signCardInteractViewModel, Z7.e_2 continuation) {
        super(continuation);
        this.this$0 = signCardInteractViewModel;
    }

    @Override
    public final Object r(Object obj) {
        this.result = obj;
        // Flag the resumed call before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        // Re-enters completeSign with this frame as the continuation, so the call picks up from
        // the state recorded in label rather than starting over.
        return SignCardInteractViewModel.completeSign(this.this$0, null, null, this);
    }
}
