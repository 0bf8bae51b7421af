package by.peltelin.avid.android.avidreader.features.auth.info;

import localization.Localizer;

import app.auth.AuthSessionHolderWrapper;
import app.auth.PinStore;
import app.auth.SessionManager;
import app.auth.info.AuthInfoUiState;
import app.auth.navigation.AuthNavigator;
import app.card.flow.CardCheckDependencies;
import app.card.flow.SessionFlagUpdater;
import mainactions.BiometricPromptHelper;
import app.state.machine.ChannelStub;
import app.state.machine.FlowStrategy;
import stateflow.ReadOnlyStateFlow;

import locator.AppLocator;

import belvevex.BelveVexReader;
import belvevex.BelveVexRepository;

import runtime.Intrinsics;

import android.content.res.Resources;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import by.peltelin.avid.android.avidreader.R;

/**
 * Holds the auth info screen's dependencies and navigation arguments. It exposes state read-only
 * and updates it through compare-and-set on mutableState.
 */
public final class AuthInfoViewModel extends ViewModel {

    public final AuthSessionHolderWrapper infoRepository;
    public final Localizer localizer;
    public final SessionManager authRepository;
    public final CardCheckDependencies cardRepository;
    public final AppLocator cryptoProvider;
    public final BelveVexRepository keyStore;
    public final BelveVexReader pinRepository;
    public final PinStore signingRepository;
    public final SessionFlagUpdater certificateRepository;
    public final BiometricPromptHelper biometricPromptHelper;
    public final Resources resources;
    public final ChannelStub mutableState;
    public final ReadOnlyStateFlow state;
    public AuthNavigator navigator;
    public int step = 2;
    public final String sessionId;
    public final boolean wrongCard;
    public final boolean wrongPin;
    public final int pinAttempts;
    /**
     * The pending fields are not set by the constructor and start null.
     */
    public String pendingSessionId;
    public String pendingCardNumber;
    public String pendingPin;

    public AuthInfoViewModel(AuthSessionHolderWrapper infoRepository, Localizer localizer, SessionManager authRepository, CardCheckDependencies cardRepository, AppLocator cryptoProvider, BelveVexRepository keyStore, BelveVexReader pinRepository, PinStore signingRepository, SessionFlagUpdater certificateRepository, BiometricPromptHelper biometricPromptHelper, Resources resources, SavedStateHandle savedStateHandle) {
        this.infoRepository = infoRepository;
        this.localizer = localizer;
        this.authRepository = authRepository;
        this.cardRepository = cardRepository;
        this.cryptoProvider = cryptoProvider;
        this.keyStore = keyStore;
        this.pinRepository = pinRepository;
        this.signingRepository = signingRepository;
        this.certificateRepository = certificateRepository;
        this.biometricPromptHelper = biometricPromptHelper;
        this.resources = resources;
        // SESSION_ID is required; a missing value fails construction before any optional argument
        // is read.
        Object obj = savedStateHandle.get("SESSION_ID");
        Intrinsics.checkNotNull(obj);
        this.sessionId = (String) obj;
        // This screen reads WRONG_PIN1 and PIN1_ATTEMPTS, not the add-card keys WRONG_PIN and
        // PIN_ATTEMPTS. Absent values default to false and 0.
        Boolean bool = (Boolean) savedStateHandle.get("WRONG_PIN1");
        this.wrongPin = bool != null && bool.booleanValue();
        Integer num = (Integer) savedStateHandle.get("PIN1_ATTEMPTS");
        this.pinAttempts = num != null ? num.intValue() : 0;
        // WRONG_CARD is optional and defaults to false.
        Boolean bool2 = (Boolean) savedStateHandle.get("WRONG_CARD");
        this.wrongCard = bool2 != null && bool2.booleanValue();
        // The initial state has empty strings and a null last field until it is updated.
        this.mutableState = FlowStrategy.mutableStateOf(new AuthInfoUiState("", "", "", false, null));
        this.state = new ReadOnlyStateFlow(this.mutableState);
    }

    /**
     * Puts the localized please-login text into a copy of the current state built with copyState.
     */
    public static final void clearError(AuthInfoViewModel viewModel) {
        ChannelStub channelStub = viewModel.mutableState;
        // Retry until the compare-and-set applies the updated state.
        while (true) {
            Object value = channelStub.getValue();
            // The copy is made from the value just read. If another update lands first, the
            // compare-and-set fails and the copy is rebuilt, so concurrent changes are not
            // overwritten. The string is fetched again on each retry.
            if (channelStub.compareAndSet(value, AuthInfoUiState.copyState((AuthInfoUiState) value, null, null, null, false, viewModel.resources.getString(R.string.auth_result_please_login), 15))) {
                return;
            }
        }
    }
}
