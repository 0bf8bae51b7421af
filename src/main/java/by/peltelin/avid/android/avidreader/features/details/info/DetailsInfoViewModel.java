/*
 * Holds the state of a card details screen. The constructor seeds a flow with eleven empty
 * strings, a null and NOT_LOADED_YET. onLaunchScreen then launches LoadDetailsInfoAction in
 * viewModelScope, reaching the stored-card and owner-name use cases through public fields.
 * Add-card and cancel are forwarded to callbacks the host sets: setOnAddCard fills loadState and
 * setNavActions fills navActions.
 */
package by.peltelin.avid.android.avidreader.features.details.info;

import by.peltelin.avid.android.avidreader.R;
import by.peltelin.avid.android.avidreader.features.details.DetailsNavActions;

import app.details.info.LoadDetailsInfoAction;
import app.details.info.UnitLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import android.content.res.Resources;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import by.peltelin.avid.android.avidreader.usecases.card.GetCardOwnerNameUseCase;
import by.peltelin.avid.android.avidreader.usecases.card.GetCurrentStoredCard;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class DetailsInfoViewModel extends ViewModel {

    public final Resources resources;
    public final GetCurrentStoredCard getCurrentStoredCard;
    public final GetCardOwnerNameUseCase cardOwnerNameUseCase;

    public final MutableStateFlow<DetailsInfoUiState> mutableState;
    public final StateFlow<DetailsInfoUiState> uiState;

    /**
     * Defaults to UnitLambda.INSTANCE, so calling handleAddCard before setOnAddCard invokes that
     * lambda instead of failing on null.
     */
    public Function0<Unit> loadState = UnitLambda.INSTANCE;
    public DetailsNavActions navActions;

    public final String loadingLabel;

    public DetailsInfoViewModel(Resources resources, GetCurrentStoredCard getCurrentStoredCard, GetCardOwnerNameUseCase getCardOwnerNameUseCase) {
        DetailsInfoContentState cardState = DetailsInfoContentState.NOT_LOADED_YET;
        this.resources = resources;
        this.getCurrentStoredCard = getCurrentStoredCard;
        this.cardOwnerNameUseCase = getCardOwnerNameUseCase;
        // Resolved once from R.string.unknown_sex at construction, so it keeps the text the
        // Resources gave at that moment.
        this.loadingLabel = resources.getString(R.string.unknown_sex);
        MutableStateFlow<DetailsInfoUiState> create = StateFlowKt.MutableStateFlow(new DetailsInfoUiState("", "", "", "", "", "", "", "", "", "", "", null, cardState));
        this.mutableState = create;
        this.uiState = FlowKt.asStateFlow(create);
    }

    public final void setNavActions(DetailsNavActions navActions) {
        this.navActions = navActions;
    }

    /** loadState holds the add-card callback of the flow's host. */
    public final void setOnAddCard(Function0<Unit> onAddCard) {
        this.loadState = onAddCard;
    }

    /** Loads the stored card's data into the state. */
    public final void onLaunchScreen() {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadDetailsInfoAction(this, null));
    }

    /** Back, from the title, the error screen or the system, leaves the flow. */
    public final void handleCancel() {
        // navActions is null until setNavActions runs, so a cancel before that does nothing.
        if (this.navActions != null) {
            this.navActions.closeDetailsFeature();
        }
    }

    public final void handleAddCard() {
        // Runs whatever callback was last given to setOnAddCard.
        this.loadState.invoke();
    }
}
