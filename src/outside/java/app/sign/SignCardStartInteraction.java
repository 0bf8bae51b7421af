/*
 * Coroutine step that resets the card-signing UI state to its default and then launches two jobs,
 * SignCardStartJob and SignCardSubmitJob. Each job runs in a new scope built from the dispatcher
 * M_2.a. Both launches happen only once k has accepted the reset, so neither job starts before the
 * state is back to WAITING with zero progress.
 */
package app.sign;

import V7.w_2;

import by.peltelin.avid.android.avidreader.features.sign.card.SignCardInteractViewModel;

import app.coroutines2.M_2;

import app.state.machine.b0_2;

public final class SignCardStartInteraction extends b8.i_2 implements i8.e_2 {
    public final SignCardInteractViewModel $tmp0_rcvr;

    public SignCardStartInteraction(SignCardInteractViewModel signCardInteractViewModel, Z7.e_2 continuation) {
        super(2, continuation);
        this.$tmp0_rcvr = signCardInteractViewModel;
    }

    @Override
    public final Z7.e_2 p(Object obj, Z7.e_2 continuation) {
        return new SignCardStartInteraction(this.$tmp0_rcvr, continuation);
    }

    @Override
    public final Object i(Object obj, Object obj2) {
        return ((SignCardStartInteraction) p(obj, (Z7.e_2) obj2)).r(w_2.a);
    }

    @Override
    public final Object r(Object obj) {
        SignCardInteractViewModel signCardInteractViewModel = this.$tmp0_rcvr;
        U5.h_2.Z0(obj);
        // Reset the UI state, then launch both sign jobs
        while (true) {
            b0_2 channelStub = signCardInteractViewModel.stateFlow;
            Object value = channelStub.getValue();
            // When k returns false, the loop reads the current value again and retries with
            // another default state. When k returns true, it launches and returns.
            if (channelStub.k(value, new SignCardInteractUiState())) {
                z8.d_2 dispatcher = M_2.a;
                // The start job is launched before the submit job, each with its own scope over
                // the same dispatcher. The step returns right after the second launch.
                g6.b_2.b0(U5.h_2.f(dispatcher), null, 0, new SignCardStartJob(signCardInteractViewModel, null), 3);
                g6.b_2.b0(U5.h_2.f(dispatcher), null, 0, new SignCardSubmitJob(signCardInteractViewModel, null), 3);
                return w_2.a;
            }
        }
    }
}
