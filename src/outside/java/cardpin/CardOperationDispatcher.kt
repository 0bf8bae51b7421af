/*
 * Routes a ManageCardOperation to one of four handlers, choosing which nullable form fields each
 * handler receives.
 */
package cardpin

import app.inject.PinType
import app.manage.navigation.ManageCardOperation

internal class CardOperationDispatcher(
    private val unblockHandler: CardCommandHandler,
    private val changePinHandler: ChangePinCommandHandler,
    private val verifyHandler: VerifyCommandHandler,
    private val pukHandler: UnblockCommandHandler,
) {
    suspend fun dispatch(
        operation: ManageCardOperation,
        cardId: String?,
        pin: String?,
        newPin: String?,
        confirmPin: String?,
        verifyPin: String?,
        puk: String?
    ): Result<Any?> {
        // As a value-returning when with no else branch, this must cover every
        // ManageCardOperation, so a new operation needs its own branch here.
        return when (operation) {
            // Each !! throws NullPointerException when a field that the operation needs is null,
            // so callers must fill those fields first.
            ManageCardOperation.Unblock -> unblockHandler.runWithController(cardId!!, pin!!)

            ManageCardOperation.ChangePin -> changePinHandler.runChangePin(cardId!!, newPin!!, confirmPin!!)

            ManageCardOperation.VerifyPin -> verifyHandler.runVerify(verifyPin!!, cardId!!)

            ManageCardOperation.Puk1 -> pukHandler.runUnblock(
                puk!!, pin!!, PinType.PIN1
            )

            // For Puk2 the new PIN comes from confirmPin, whereas Puk1 takes it from pin.
            ManageCardOperation.Puk2 -> pukHandler.runUnblock(
                puk!!, confirmPin!!, PinType.PIN2
            )
        }
    }
}
