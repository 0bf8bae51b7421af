/*
 * Immutable state for the PIN screen; defaults describe the old-PIN1 step of a PIN1 change, six
 * digits, with no error.
 */
package by.peltelin.avid.android.avidreader.features.manage.pin

import by.peltelin.avid.android.avidreader.features.manage.ManageCardOperation
import by.peltelin.avid.android.avidreader.features.manage.OpType

data class ManageCardPinInputUiState(
    val value: String = "",
    val operationType: ManageCardOperation = ManageCardOperation.CHANGE_PIN1,
    val operationStepType: OpType = OpType.PIN1OLD,
    val pinLength: Int = 6,
    val showWrongPinCodeError: Boolean = false,
    val attemptsRemain: Int = 0,
)
