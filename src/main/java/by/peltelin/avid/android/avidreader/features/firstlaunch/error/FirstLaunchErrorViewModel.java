package by.peltelin.avid.android.avidreader.features.firstlaunch.error;

import kotlin.collections.CollectionsKt;

import androidx.lifecycle.ViewModel;

import by.peltelin.avid.android.avidreader.features.firstlaunch.FirstLaunchNavActions;

import by.peltelin.avid.android.avidreader.usecases.crls.GetCrlLoadFailedUrlsUseCase;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;

public final class FirstLaunchErrorViewModel extends ViewModel {

    public final GetCrlLoadFailedUrlsUseCase getCrlLoadFailedUrlsUseCase;

    public final MutableStateFlow<FirstLaunchErrorUiState> mutableState;

    /**
     * The constructor never sets this field, so it is null until something assigns it.
     */
    public FirstLaunchNavActions navActions;
    public final StateFlow<FirstLaunchErrorUiState> uiState;

    public FirstLaunchErrorViewModel(GetCrlLoadFailedUrlsUseCase getCrlLoadFailedUrlsUseCase) {
        this.getCrlLoadFailedUrlsUseCase = getCrlLoadFailedUrlsUseCase;
        // The state starts with no URLs so that uiState holds a value before the failed loads are
        // known.
        MutableStateFlow<FirstLaunchErrorUiState> create = StateFlowKt.MutableStateFlow(new FirstLaunchErrorUiState(CollectionsKt.emptyList()));
        this.mutableState = create;
        this.uiState = FlowKt.asStateFlow(create);
    }

    public final void setNavActions(FirstLaunchNavActions navActions) {
        this.navActions = navActions;
    }

    /** Lists the URLs of the CRLs whose last load failed. */
    public final void onLaunchScreen() {
        this.mutableState.setValue(new FirstLaunchErrorUiState(getCrlLoadFailedUrlsUseCase.invoke()));
    }

    /** Continues without the CRLs that failed: the first launch ends. */
    public final void handleContinue() {
        if (this.navActions != null) {
            this.navActions.closeFirstLaunchFeature();
        }
    }
}
