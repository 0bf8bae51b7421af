/*
 * Lists card management operations. Six click handlers each map to one ManageCardOperation and
 * pass it to startOperation, which launches NotifyCardOperationCoroutine in viewModelScope, while
 * onLaunchScreen launches ReloadManageCardOperationListCoroutine. Only the read-only uiState is
 * kept, because the MutableStateFlow behind it is a constructor local and no field holds it.
 * Navigation goes through navActions, which stays null until setNavActions is called.
 */
package by.peltelin.avid.android.avidreader.features.manage.list;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import by.peltelin.avid.android.avidreader.features.manage.ManageCardNavActions;
import by.peltelin.avid.android.avidreader.features.manage.ManageCardOperation;

import app.manage.list.NotifyCardOperationCoroutine;
import app.manage.list.ReloadManageCardOperationListCoroutine;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class ManageCardOperationListViewModel extends ViewModel {

    public final StateFlow<ManageCardOperationListUiState> uiState;

    public ManageCardNavActions navActions;

    public ManageCardOperationListViewModel() {
        MutableStateFlow<ManageCardOperationListUiState> create = StateFlowKt.MutableStateFlow(new ManageCardOperationListUiState());
        this.uiState = FlowKt.asStateFlow(create);
    }

    /**
     * Each call launches its own coroutine, so two quick clicks start two
     * NotifyCardOperationCoroutine runs. Nothing here waits for or cancels the earlier one.
     */
    public final void startOperation(ManageCardOperation manageCardOperation) {
        // launched in the view model's own coroutine scope
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new NotifyCardOperationCoroutine(this, manageCardOperation, null));
    }

    public final void setNavActions(ManageCardNavActions navActions) {
        this.navActions = navActions;
    }

    public final void onLaunchScreen() {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ReloadManageCardOperationListCoroutine(this, null));
    }

    /**
     * Leaving the list leaves the feature.
     */
    public final void handleBack() {
        // Before setNavActions runs, navActions is null and back is ignored.
        if (navActions != null) {
            navActions.closeManageFeature();
        }
    }

    public final void handleChangePin1Click() {
        startOperation(ManageCardOperation.CHANGE_PIN1);
    }

    public final void handleChangePin2Click() {
        startOperation(ManageCardOperation.CHANGE_PIN2);
    }

    public final void handleUnsuspendPin1Click() {
        startOperation(ManageCardOperation.UNSUSPEND_PIN1);
    }

    /**
     * The handler named Unlock passes UNBLOCK_PIN1, and handleUnlockPin2Click likewise passes
     * UNBLOCK_PIN2.
     */
    public final void handleUnlockPin1Click() {
        startOperation(ManageCardOperation.UNBLOCK_PIN1);
    }

    public final void handleUnlockPin2Click() {
        startOperation(ManageCardOperation.UNBLOCK_PIN2);
    }

    public final void handleAuditClick() {
        startOperation(ManageCardOperation.READ_AUDIT);
    }
}
