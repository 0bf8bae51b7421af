/*
 * Runs the card signing use case for the view model's session and turns its Result into UI
 * actions. On success it moves to MICRO_LOADING, resolves an optional return URI from the task's
 * redirect URL, and completes the sign with that URI and the session's browser. On failure it maps
 * the exception type to a recovery screen, first clearing any stored PIN that must be entered
 * again.
 */
package app.sign

import by.peltelin.avid.android.avidreader.app.PinType
import by.peltelin.avid.android.avidreader.features.sign.card.SignCardInteractUiState
import by.peltelin.avid.android.avidreader.features.sign.card.SignCardInteractUiState.Phase as InteractionPhase
import by.peltelin.avid.android.avidreader.features.sign.card.SignCardInteractViewModel
import by.peltelin.avid.android.avidreader.logging.Logging
import by.peltelin.avid.android.avidreader.usecases.PIN1ISBlocked
import by.peltelin.avid.android.avidreader.usecases.PIN2ISBlocked
import by.peltelin.avid.android.avidreader.usecases.ReadingCardProcessError
import by.peltelin.avid.android.avidreader.usecases.WrongCardPresented
import by.peltelin.avid.android.avidreader.usecases.WrongPIN1
import by.peltelin.avid.android.avidreader.usecases.WrongPIN2
import kotlinx.coroutines.flow.update

class SignCardSubmitJob(
    private val model: SignCardInteractViewModel,

) {
    suspend operator fun invoke() {
        val result = model.signWithCardUseCase(model.sessionId)
        if (result.isSuccess) {
            val signTask = result.getOrThrow()
            // The state reaches MICRO_LOADING at full progress before the return-URI lookup, so
            // the UI leaves the interaction phase while that lookup runs.
            model.stateFlow.update { SignCardInteractUiState(InteractionPhase.MICRO_LOADING, 1f, null) }
            // The browser the session came from; null when the session is unknown.
            val signSession = model.getSignUsedBrowserBySessionId(model.sessionId)
            // signTask may be null even on success; with no task or no redirect URL, returnUrl is
            // null and no lookup is made.
            val redirectUrl = signTask?.params?.redirectURL
            val returnUrl = redirectUrl?.let {
                val returnUriResult = model.getSignReturnUriUseCase(it, model.sessionId)
                // A failed lookup is logged along with its inputs and yields a null returnUrl, but
                // signing still completes.
                returnUriResult.exceptionOrNull()?.let { error ->
                    Logging.logException(
                        error,
                        "Error during getting return uri.",
                        "SignCardInteractViewModel, getSignReturnUriUseCase()",
                        mapOf(
                            "redirectURL" to it,
                            "sessionId" to model.sessionId,
                            "signTask" to signTask,
                        ),
                    )
                }
                returnUriResult.getOrNull()
            }
            model.completeSign(returnUrl, signSession)
        }
        // Only one of the success and failure branches can run, since a Result holds either a
        // value or an exception.
        result.exceptionOrNull()?.let { e ->
            when (e) {


                is WrongPIN1 -> {
                    // Clearing PIN1 keeps the rejected PIN out of the session; the remaining
                    // attempt count goes to the wrong-PIN screen.
                    model.setPin1ToSignSession(
                        null, model.sessionId,
                    )
                    model.launchWrong1Pin(e.attempts)
                }

                is WrongPIN2 -> {
                    model.setPin2ToSignSession(null, model.sessionId)
                    model.launchWrong2Pin(e.attempts)
                }

                is WrongCardPresented -> {
                    model.setPin1ToSignSession(
                        null, model.sessionId,
                    )
                    model.setPin2ToSignSession(null, model.sessionId)
                    // A wrong card drops both PINs and sets the session's ID card serial check
                    // rule to false before the mismatch screen.
                    model.setSessionCheckIdCardSerialRule(model.sessionId, false)
                    model.launchPinMismatch()
                }

                is ReadingCardProcessError -> {
                    model.launchCardReading()
                }

                is PIN1ISBlocked -> {
                    model.launchPinBlocked(PinType.PIN1)
                }

                is PIN2ISBlocked -> {
                    model.launchPinBlocked(PinType.PIN2)
                }

                else -> {
                    // Any other exception goes to the generic error screen unchanged.
                    model.launchError(e)
                }
            }
        }
    }
}
