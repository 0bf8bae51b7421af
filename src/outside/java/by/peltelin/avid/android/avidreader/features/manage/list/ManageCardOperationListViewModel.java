package by.peltelin.avid.android.avidreader.features.manage.list;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.Z_2;

import app.manage.navigation.ManageCardNavigator;
import app.manage.navigation.ManageCardOperation;

import app.manage.list.ManageCardOperationListUiState;
import app.manage.list.NotifyCardOperationCoroutine;

import app.shared.Helpers;

import app.state.machine.ChannelStub;
import app.state.machine.FlowStrategy;
import app.state.machine.ReadOnlyStateFlow;

/**
 * Only the read-only view of the state is stored. Nothing in this class writes to the state after
 * construction.
 */
public final class ManageCardOperationListViewModel extends ViewModel {

    public final ReadOnlyStateFlow uiState;

    public ManageCardNavigator operationState;

    public ManageCardOperationListViewModel() {
        ChannelStub create = FlowStrategy.create(new ManageCardOperationListUiState());
        this.uiState = new ReadOnlyStateFlow(create);
    }

    /**
     * Each call launches a new coroutine. Repeated calls are not merged or skipped.
     */
    public final void startOperation(ManageCardOperation manageCardOperation) {
        // launched in the view model's own coroutine scope
        Helpers.startCoroutine(Z_2.a0(this), null, 0, new NotifyCardOperationCoroutine(this, manageCardOperation, null), 3);
    }
}
