/*
 * Zero-argument callback whose behaviour is picked by the integer given at construction, each case
 * acting on the shared AuthInfoViewModel. Case 0 cancels the session and closes the auth feature.
 * Case 1 flips PIN visibility in the view model's state flow. Case 2 submits the entered PIN and
 * then launches AuthInfoCloseHandler to move to the card step. Any other value counts down the
 * view model's step counter. invoke always delegates to runAction and returns Unit.
 */
package app.auth.info;

import androidx.lifecycle.ViewModelKt;

import app.auth.navigation.AuthNavigator;
import app.card.flow.SessionFlagUpdater;
import app.shared.Helpers;

import by.peltelin.avid.android.avidreader.features.auth.info.AuthInfoViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class AuthInfoAction extends Lambda implements Function0 {
    /**
     * Selects the branch in runAction; any value other than 0, 1 or 2 falls to the default branch.
     */
    public final int selectedCertificatesIndex;
    public final AuthInfoViewModel viewModel;

    public AuthInfoAction(final AuthInfoViewModel authInfoViewModel, final int n) {
        this.selectedCertificatesIndex = n;
        this.viewModel = authInfoViewModel;
        super(0);
    }

    @Override
    public final Object invoke() {
        final Unit instance = Unit.INSTANCE;
        // Every case, including the fall-through for other indexes, calls runAction the same way,
        // so the switch does not change the outcome.
        switch (this.selectedCertificatesIndex) {
            case 0: {
                this.runAction();
                return instance;
            }
            case 1: {
                this.runAction();
                return instance;
            }
            case 2: {
                this.runAction();
                return instance;
            }
        }
        this.runAction();
        return instance;
    }

    public final void runAction() {
        final int selectedCertificatesIndex = this.selectedCertificatesIndex;
        final AuthInfoViewModel viewModel = this.viewModel;
        switch (selectedCertificatesIndex) {
            case 0: {
                // The session is cancelled in the repository before the navigator is told to
                // close. Closing is skipped when no navigator is attached, but the cancel still
                // happens.
                viewModel.authRepository.cancelSession(viewModel.sessionId);
                final AuthNavigator navigator = viewModel.navigator;
                if (navigator != null) {
                    navigator.onCloseAuthFeature.invoke(null, null);
                }
                return;
            }
            case 1: {
                final MutableStateFlow mutableState = viewModel.mutableState;
                Object value;
                // Compare-and-set retry loop: the new state is built from the value just read, and
                // the loop repeats if another writer changed the flow in between. Mask 23 (0x1,
                // 0x2, 0x4, 0x10) keeps requestFrom, operationId, pin1Value and the error message,
                // so only pin1Visible is replaced, with the negation of the current visibility.
                while (!mutableState.compareAndSet(value = mutableState.getValue(), AuthInfoUiState.copyState((AuthInfoUiState)value, null, null, null, ((AuthInfoUiState)mutableState.getValue()).pin1Visible ^ true, null, 23))) {
                }
                return;
            }
            case 2: {
                final String s2 = ((AuthInfoUiState)viewModel.state.flow.getValue()).pin1Value;
                // The entered PIN is compared with two pending values on the view model. d2 is
                // stored as the session flag, and the pending card number is forwarded only when d
                // holds. The last submit argument is true only when the PIN matched neither value.
                final boolean d = Intrinsics.areEqual(s2, viewModel.pendingPin);
                final boolean d2 = Intrinsics.areEqual(s2, viewModel.pendingSessionId);
                final SessionFlagUpdater certificateRepository = viewModel.certificateRepository;
                final String sessionId = viewModel.sessionId;
                certificateRepository.setSessionFlag(sessionId, d2);
                String pendingCardNumber;
                if (d) {
                    pendingCardNumber = viewModel.pendingCardNumber;
                }
                else {
                    pendingCardNumber = null;
                }
                viewModel.signingRepository.submit(s2, sessionId, pendingCardNumber, ((d || d2) ^ true));
                // Navigation to the card step is launched as a separate coroutine in the view
                // model scope once submit has returned.
                Helpers.startCoroutine(ViewModelKt.getViewModelScope(viewModel), null, 0, new AuthInfoCloseHandler(viewModel, null), 3);
                return;
            }
            default: {
                // The step counter drops by one on every call; only at zero or below are the
                // biometric prompt hidden and the error cleared. For example, with step 2 the
                // first call leaves 1 and does nothing else, and the second call hides the prompt.
                if (--viewModel.step <= 0) {
                    viewModel.biometricPromptHelper.hide();
                    AuthInfoViewModel.clearError(viewModel);
                }
                return;
            }
        }
    }
}
