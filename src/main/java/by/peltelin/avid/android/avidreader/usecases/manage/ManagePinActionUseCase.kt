/*
 * Routes a card management operation to the matching use case and returns that use case's Result
 * unchanged. Each branch reads only the PIN, CAN or PUK values its operation needs. Callers must
 * supply those values as non-null, because each one is unwrapped with !!.
 */
package by.peltelin.avid.android.avidreader.usecases.manage

import by.peltelin.avid.android.avidreader.app.PinType
import by.peltelin.avid.android.avidreader.features.manage.ManageCardOperation
import javax.inject.Inject

class ManagePinActionUseCase @Inject constructor(
        private val changePin1UseCase: ChangePin1UseCase,
        private val changePin2UseCase: ChangePin2UseCase,
        private val unsuspendPin1UseCase: UnsuspendPin1UseCase,
        private val unblockPinUseCase: UnblockPinUseCase
) {
    suspend fun invoke(operation: ManageCardOperation,
                       pin1old: String?,
                       pin1new: String?,
                       pin2old: String?,
                       pin2new: String?,
                       can: String?,
                       puk: String?): Result<String> {
        // An operation that is not listed falls to the else branch and returns a failed Result
        // rather than throwing.
        return when(operation) {
            ManageCardOperation.CHANGE_PIN1 -> {
                // A missing required value throws a NullPointerException here instead of producing
                // a failed Result.
                changePin1UseCase.invoke(pin1old!!, pin1new!!)
            }
            ManageCardOperation.CHANGE_PIN2 -> {
                changePin2UseCase.invoke(pin1old!!, pin2old!!, pin2new!!)
            }
            ManageCardOperation.UNSUSPEND_PIN1 -> {
                // Unsuspending takes the CAN and the current PIN1, and pin1new is not read.
                unsuspendPin1UseCase.invoke(can!!, pin1old!!)
            }
            ManageCardOperation.UNBLOCK_PIN1 -> {
                // Both unblock paths take the PUK and only a new PIN. The PinType tells
                // unblockPinUseCase which PIN the new value is for.
                unblockPinUseCase.invoke(puk!!, pin1new!!, PinType.PIN1)
            }
            ManageCardOperation.UNBLOCK_PIN2 -> {
                unblockPinUseCase.invoke(puk!!, pin2new!!, PinType.PIN2)
            }
            else -> {
                Result.failure(IllegalArgumentException("Invalid operation: ${operation.name}"))
            }
        }
    }
}
