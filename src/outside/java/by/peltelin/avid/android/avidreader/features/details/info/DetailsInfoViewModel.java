package by.peltelin.avid.android.avidreader.features.details.info;

import app.details.DetailsFeatureHolder;

import app.details.info.CardState;
import app.details.info.DetailsInfoUiState;
import app.details.info.UnitLambda;

import i8.a_2;

import android.content.res.Resources;

import androidx.lifecycle.ViewModel;

import app.card.flow.CardNameParser;
import app.card.flow.SettingsRepository;

import app.state.machine.ChannelStub;
import app.state.machine.FlowStrategy;
import app.state.machine.ReadOnlyStateFlow;

/**
 * State starts as NOT_LOADED_YET with every text empty. loadState starts as UnitLambda.INSTANCE
 * rather than null.
 */
public final class DetailsInfoViewModel extends ViewModel {

    public final Resources resources;
    public final SettingsRepository cardRepository;
    public final CardNameParser cardOwnerNameUseCase;

    public final ChannelStub mutableState;
    public final ReadOnlyStateFlow uiState;

    /**
     * Non-null from construction, so it can be read before any load is started.
     */
    public a_2 loadState = UnitLambda.INSTANCE;
    public DetailsFeatureHolder cardOwnerState;

    public final String loadingLabel;

    public DetailsInfoViewModel(Resources resources, SettingsRepository cardRepository, CardNameParser getCardOwnerNameUseCase) {
        CardState cardState = CardState.NOT_LOADED_YET;
        this.resources = resources;
        this.cardRepository = cardRepository;
        this.cardOwnerNameUseCase = getCardOwnerNameUseCase;
        // The label is read once from resources and kept in a final field.
        String string = resources.getString(2131951927);
        this.loadingLabel = string;
        // Eleven empty strings, a null, then NOT_LOADED_YET. The screen has a complete state
        // before any card data arrives.
        ChannelStub create = FlowStrategy.create(new DetailsInfoUiState("", "", "", "", "", "", "", "", "", "", "", null, cardState));
        this.mutableState = create;
        this.uiState = new ReadOnlyStateFlow(create);
    }
}
