/*
 * Builds the audit screen state for one card. On launch it looks up the card's audit log by the
 * serial taken from the saved navigation arguments. It turns each recorded operation type into a
 * localized short label, keeps its count, and publishes the result through a state flow. A missing
 * log leaves the state with no audit log. Back navigation goes to the operation list through
 * navActions, which the hosting screen must assign; while it is null nothing happens. Construction
 * throws a NullPointerException if the "CARD_SERIAL" argument is absent, because of the non-null
 * assertion.
 */
package by.peltelin.avid.android.avidreader.features.manage.audit

import android.content.res.Resources

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.features.manage.ManageCardNavActions
import by.peltelin.avid.android.avidreader.usecases.audit.AuditLogHolder
import by.peltelin.avid.android.avidreader.usecases.audit.CardOperationType

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Hilt creates this ViewModel and supplies the audit log holder, app resources and saved
 * navigation arguments.
 */
@HiltViewModel
class ManageCardAuditViewModel @Inject constructor(
    private val auditLogHolder: AuditLogHolder,
    private val res: Resources,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Assigned by the hosting screen; while it is null, handleBack does nothing.
     */
    var navActions: ManageCardNavActions? = null

    private val _uiState = MutableStateFlow(ManageCardAuditUiState())
    /**
     * Read-only view of _uiState for the UI to collect; onLaunchScreen is the only writer.
     */
    var uiState: StateFlow<ManageCardAuditUiState> = _uiState.asStateFlow()

    // Serial of the card, passed in as a navigation argument
    private var cardSerial: String = savedStateHandle.get<String>("CARD_SERIAL")!!

    /**
     * Rebuilds the whole state from the holder on each call, so calling it again after the log
     * changes refreshes the screen. The holder is read synchronously on the caller's thread.
     */
    fun onLaunchScreen() {
        // The holder's counts are copied unchanged; only each operation type is turned into a
        // label, and the list order is kept.
        auditLogHolder.get(cardSerial)?.let { auditLog ->
            _uiState.update {
                it.copy(
                    auditLog = ManageCardAuditUiState.AuditLogInfo(
                        auditLog.operationCount,
                        auditLog.operations.map { operation ->
                            ManageCardAuditUiState.OperationInfo(
                                getCardOperationShortName(operation.type),
                                operation.count
                            )
                        }
                    )
                )
            }
        } ?: _uiState.update {
            // With no log for this serial, any log shown earlier is cleared rather than kept.
            it.copy(auditLog = null)
        }
    }

    /**
     * Back always leads to the operation list, whatever the current state.
     */
    fun handleBack() {
        showOperationListScreen()
    }

    /**
     * Launched in viewModelScope, so the navigation is skipped if the ViewModel has already been
     * cleared.
     */
    private fun showOperationListScreen() = viewModelScope.launch {
        navActions?.navigateOperationList()
    }

    /**
     * An expression-bodied when with no else branch, so every CardOperationType constant needs a
     * case here; adding a constant to the enum fails compilation until a label is added. Read and
     * write cases share one format string and differ only in the argument, e.g. EID_READ_DG1
     * formats manage_audit_screen_read with "DG1".
     */
    private fun getCardOperationShortName(operation: CardOperationType) = when (operation) {
        CardOperationType.EID_READ_DG1 -> res.getString(
            R.string.manage_audit_screen_read,
            "DG1"
        )
        CardOperationType.EID_READ_DG2 -> res.getString(
            R.string.manage_audit_screen_read,
            "DG2"
        )
        CardOperationType.EID_READ_DG3 -> res.getString(
            R.string.manage_audit_screen_read,
            "DG3"
        )
        CardOperationType.EID_READ_DG4 -> res.getString(
            R.string.manage_audit_screen_read,
            "DG4"
        )
        CardOperationType.EID_READ_DG5 -> res.getString(
            R.string.manage_audit_screen_read,
            "DG5"
        )
        CardOperationType.EID_READ_DG6 -> res.getString(
            R.string.manage_audit_screen_read,
            "DG6"
        )
        CardOperationType.EID_READ_DG7 -> res.getString(
            R.string.manage_audit_screen_read,
            "DG7"
        )
        CardOperationType.EID_READ_AG1 -> res.getString(
            R.string.manage_audit_screen_read,
            "AG1"
        )
        CardOperationType.EID_READ_AG2 -> res.getString(
            R.string.manage_audit_screen_read,
            "AG2"
        )
        CardOperationType.EID_READ_AG3 -> res.getString(
            R.string.manage_audit_screen_read,
            "AG3"
        )
        CardOperationType.EID_READ_AG4 -> res.getString(
            R.string.manage_audit_screen_read,
            "AG4"
        )
        CardOperationType.EID_READ_AG5 -> res.getString(
            R.string.manage_audit_screen_read,
            "AG5"
        )
        CardOperationType.EID_READ_AG6 -> res.getString(
            R.string.manage_audit_screen_read,
            "AG6"
        )
        CardOperationType.EID_READ_AG7 -> res.getString(
            R.string.manage_audit_screen_read,
            "AG7"
        )
        CardOperationType.EID_READ_AG8 -> res.getString(
            R.string.manage_audit_screen_read,
            "AG8"
        )
        // Write operations use the write format string with the same group names as the reads.
        CardOperationType.EID_WRITE_AG1 -> res.getString(
            R.string.manage_audit_screen_write,
            "AG1"
        )
        CardOperationType.EID_WRITE_AG2 -> res.getString(
            R.string.manage_audit_screen_write,
            "AG2"
        )
        CardOperationType.EID_WRITE_AG3 -> res.getString(
            R.string.manage_audit_screen_write,
            "AG3"
        )
        CardOperationType.EID_WRITE_AG4 -> res.getString(
            R.string.manage_audit_screen_write,
            "AG4"
        )
        CardOperationType.EID_WRITE_AG5 -> res.getString(
            R.string.manage_audit_screen_write,
            "AG5"
        )
        CardOperationType.EID_WRITE_AG6 -> res.getString(
            R.string.manage_audit_screen_write,
            "AG6"
        )
        CardOperationType.EID_WRITE_AG7 -> res.getString(
            R.string.manage_audit_screen_write,
            "AG7"
        )
        CardOperationType.EID_WRITE_AG8 -> res.getString(
            R.string.manage_audit_screen_write,
            "AG8"
        )
        // PIN unblock and change cases use fixed strings with no format argument.
        CardOperationType.RESET_AND_UNBLOCK_PIN -> res.getString(
            R.string.manage_audit_screen_unblock_pin1
        )
        CardOperationType.RESET_AND_UNBLOCK_PIN2 -> res.getString(
            R.string.manage_audit_screen_unblock_pin2
        )
        CardOperationType.CHANGE_PIN -> res.getString(
            R.string.manage_audit_screen_change_pin1
        )
        CardOperationType.CHANGE_PIN2 -> res.getString(
            R.string.manage_audit_screen_change_pin2
        )
        // Authentication start and success values each get their own label resource.
        CardOperationType.BPACE_PIN_START -> res.getString(
            R.string.manage_audit_screen_pin1_auth_attempt
        )
        CardOperationType.BPACE_PIN_SUCCESS -> res.getString(
            R.string.manage_audit_screen_pin1_successful_auth_attempt
        )
        CardOperationType.BPACE_PUK_START -> res.getString(
            R.string.manage_audit_screen_puk_auth_attempt
        )
        CardOperationType.BPACE_PUK_SUCCESS -> res.getString(
            R.string.manage_audit_screen_puk_successful_auth_attempt
        )
        CardOperationType.BPACE_CAN_SUCCESS -> res.getString(
            R.string.manage_audit_screen_can_auth_attempt
        )
        // Signature-application reads reuse the read format, with the file name as the argument,
        // e.g. "CERT01".
        CardOperationType.ESIGN_READ_NAME -> res.getString(
            R.string.manage_audit_screen_read,
            "NAME"
        )
        CardOperationType.ESIGN_READ_CERT01 -> res.getString(
            R.string.manage_audit_screen_read,
            "CERT01"
        )
        CardOperationType.ESIGN_READ_SKID01 -> res.getString(
            R.string.manage_audit_screen_read,
            "SKID01"
        )
        CardOperationType.ESIGN_READ_CERT11 -> res.getString(
            R.string.manage_audit_screen_read,
            "CERT11"
        )
        CardOperationType.ESIGN_READ_SKID11 -> res.getString(
            R.string.manage_audit_screen_read,
            "SKID11"
        )
        // The last operations show their raw name as a fixed, untranslated string instead of a
        // resource.
        CardOperationType.ESIGN_TRANSPORT_PS -> "TRANSPORT_PS"
        CardOperationType.ESIGN_SIGN_PS -> "SIGN_PS"
        CardOperationType.ESIGN_TRANSPORT_AS -> "TRANSPORT_AS"
        CardOperationType.ESIGN_SIGN_AS -> "SIGN_AS"
        CardOperationType.BAUTH_SUCCESS -> "BAUTH_SUCCESS"
    }
}
