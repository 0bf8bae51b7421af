/*
 * One-argument callback for the auth info screen whose integer selects between two kinds of input.
 * Index 0 takes a new PIN string and writes it into the view model's state flow. Any other index
 * takes a PinEvent, hides the biometric prompt, and launches AuthInfoFetchCoroutine in the view
 * model scope.
 */
package app.auth.info;

import androidx.lifecycle.ViewModelKt;

import app.pin.PinEvent;
import app.shared.Helpers;

import by.peltelin.avid.android.avidreader.features.auth.info.AuthInfoViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class AuthInfoInputHandler extends Lambda implements Function1 {
    public final int selectedCertificatesIndex;
    public final AuthInfoViewModel viewModel;

    public AuthInfoInputHandler(final AuthInfoViewModel authInfoViewModel, final int n) {
        this.selectedCertificatesIndex = n;
        this.viewModel = authInfoViewModel;
        super(1);
    }

    @Override
    public final Object invoke(final Object o) {
        final Unit instance = Unit.INSTANCE;
        final int selectedCertificatesIndex = this.selectedCertificatesIndex;
        final AuthInfoViewModel viewModel = this.viewModel;
        switch (selectedCertificatesIndex) {
            case 0: {
                // The argument must be a non-null String here; a null fails the Kotlin parameter
                // check with an exception.
                final String pin1Value = (String)o;
                Intrinsics.checkNotNullParameter(pin1Value, "it");
                viewModel.getClass();
                final MutableStateFlow mutableState = viewModel.mutableState;
                Object value;
                // Mask 27 (0x1, 0x2, 0x8, 0x10) keeps requestFrom, operationId, pin1Visible and
                // the error message, and replaces only pin1Value. pin1Complete is recomputed from
                // the new value. The loop retries if the flow changed between the read and the
                // write.
                while (!mutableState.compareAndSet(value = mutableState.getValue(), AuthInfoUiState.copyState((AuthInfoUiState)value, null, null, pin1Value, false, null, 27))) {
                }
                return instance;
            }
            default: {
                // The PinEvent is only null-checked; its contents do not affect what follows.
                Intrinsics.checkNotNullParameter((PinEvent)o, "it");
                viewModel.biometricPromptHelper.hide();
                Helpers.startCoroutine(ViewModelKt.getViewModelScope(viewModel), null, 0, new AuthInfoFetchCoroutine(viewModel, null), 3);
                return instance;
            }
        }
    }
}
