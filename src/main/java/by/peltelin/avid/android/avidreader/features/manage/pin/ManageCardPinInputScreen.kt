/*
 * Renders the PIN entry page for one step of a card-management operation. The Hilt view model gets
 * the navigation actions and is told once that the screen launched. Its uiState is collected with
 * lifecycle awareness, and the operation and step enums pick the title and hint strings. Key
 * presses and the cancel button go back to the view model, which updates the state this screen
 * recomposes from.
 */
package by.peltelin.avid.android.avidreader.features.manage.pin

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.composable.LogScreenOpening
import by.peltelin.avid.android.avidreader.composable.pages.PageInputPin
import by.peltelin.avid.android.avidreader.features.manage.ManageCardNavActions
import by.peltelin.avid.android.avidreader.features.manage.ManageCardOperation
import by.peltelin.avid.android.avidreader.features.manage.OpType

@Composable
fun ManageCardPinInputScreen(
    navActions: ManageCardNavActions,
    viewModel: ManageCardPinInputViewModel = hiltViewModel<ManageCardPinInputViewModel>().also {
        // The default is evaluated on each composition that omits viewModel, so setNavActions is
        // called again each time with the current navActions.
        it.setNavActions(navActions)
    }
) {
    LogScreenOpening(screenName = "ManageCardPinInputScreen")

    // The constant Unit key makes onLaunchScreen run only when the composable enters composition,
    // not on recompositions.
    LaunchedEffect(key1 = Unit) {
        viewModel.onLaunchScreen()
    }

    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // The exhaustive when has no else branch, so adding a ManageCardOperation or OpType value
    // won't compile until it gets a title and hint here.
    val titleRes = when (uiState.operationType) {
        ManageCardOperation.CHANGE_PIN1 -> R.string.manage_op_list_item_change_pin1_subtitle
        ManageCardOperation.CHANGE_PIN2 -> R.string.manage_op_list_item_change_pin2_subtitle
        ManageCardOperation.UNSUSPEND_PIN1 -> R.string.manage_op_list_item_unsuspend_pin1_subtitle
        ManageCardOperation.UNBLOCK_PIN1 -> R.string.manage_op_list_item_unblock_pin1_subtitle
        ManageCardOperation.UNBLOCK_PIN2 -> R.string.manage_op_list_item_unblock_pin2_subtitle
        ManageCardOperation.READ_AUDIT -> R.string.manage_op_list_item_show_audit_log_subtitle
    }

    val hintRes = when (uiState.operationStepType) {
        OpType.PIN1NEW -> R.string.manage_op_type_pin1_new_input_description
        OpType.PIN2NEW -> R.string.manage_op_type_pin2_new_input_description
        OpType.PIN1OLD -> R.string.manage_op_type_pin1_old_input_description
        OpType.PIN2OLD -> R.string.manage_op_type_pin2_old_input_description
        OpType.PUK -> R.string.manage_op_type_puk_input_description
        OpType.CAN -> R.string.manage_op_type_can_input_description
        OpType.PIN1 -> R.string.manage_op_type_pin1_input_description
    }

    val title = stringResource(titleRes)
    val hint = stringResource(hintRes)
    val pinValue = uiState.value
    val pinLength = uiState.pinLength
    // The wrong-PIN message shows only while the input is empty, so it disappears with the first
    // typed digit; attemptsRemain fills the string's format argument.
    val pinlengthErrorText = if (uiState.showWrongPinCodeError && uiState.value.isEmpty()) {
        val pinErrorStr = R.string.auth_pin1_input_screen_error_wrong_pin1
        val errorString = stringResource(
            pinErrorStr,
            uiState.attemptsRemain
        )
        errorString
    } else null

    PageInputPin(
        title = title,
        pinValue = pinValue,
        onKeyboard = { viewModel.handleInputKey(it.keyCode) },
        onCancelButton = viewModel::handleCancel,
        pinLen = pinLength,
        errorMessage = pinlengthErrorText,
        description = hint,
    )
}
