/*
 * Handles the two one-argument callbacks of the sign-info screen. Action 0 stores a new PIN string
 * in the UI state. Any other action completes the operation tracker and passes a SaveSignInfo step
 * to g6.b_2.b0.
 */
package signinfo;

import V7.w_2;

import androidx.lifecycle.Z_2;

import by.peltelin.avid.android.avidreader.features.sign.info.SignInfoViewModel;

import app.state.machine.b0_2;

public final class SignInfoCallback extends j8.i_2 implements i8.c_2 {
    public final int action;
    public final SignInfoViewModel viewModel;

    public SignInfoCallback(SignInfoViewModel signInfoViewModel, int action) {
        super(1);
        this.action = action;
        this.viewModel = signInfoViewModel;
    }

    @Override
    public final Object m(Object obj) {
        w_2 unit = w_2.a;
        int action = this.action;
        SignInfoViewModel signInfoViewModel = this.viewModel;
        switch (action) {
            case 0: {
                // Store the newly entered PIN
                String it = (String) obj;
                b0_2 stateFlow = signInfoViewModel.uiStateFlow;
                Object value;
                // Mask 223 leaves bit 32 clear, so the given string replaces pin1Value, while bits
                // 64 and 128 keep visibility and the error message; the false argument is ignored.
                while (!stateFlow.k(value = stateFlow.getValue(),
                        SignInfoUiState.copy$default((SignInfoUiState) value, it, false, null, 223))) {}
                return unit;
            }
            default: {
                signInfoViewModel.operationTracker.complete();
                g6.b_2.b0(Z_2.a0(signInfoViewModel), null, 0, new SaveSignInfo(signInfoViewModel, null), 3);
                return unit;
            }
        }
    }
}
