package app.sign

import by.peltelin.avid.android.avidreader.app.PinType
import by.peltelin.avid.android.avidreader.features.sign.card.SignCardInteractUiState
import by.peltelin.avid.android.avidreader.features.sign.card.SignCardInteractUiState.Phase as InteractionPhase
import by.peltelin.avid.android.avidreader.features.sign.card.SignCardInteractViewModel
import by.peltelin.avid.android.avidreader.logging.Logging
import by.peltelin.avid.android.avidreader.usecases.PIN1ISBlocked as Pin1BlockedException
import by.peltelin.avid.android.avidreader.usecases.PIN2ISBlocked as Pin2BlockedException
import by.peltelin.avid.android.avidreader.usecases.ReadingCardProcessError as CardReadingException
import by.peltelin.avid.android.avidreader.usecases.WrongCardPresented as PinMismatchException
import by.peltelin.avid.android.avidreader.usecases.WrongPIN1 as Wrong1PinException
import by.peltelin.avid.android.avidreader.usecases.WrongPIN2 as Wrong2PinException
import kotlinx.coroutines.flow.update

class SignCardSubmitJob(
    private val model: SignCardInteractViewModel,

) {
    /**
     * Processes the card once. Success completes signing, and each failure type leads to its own
     * screen.
     */
    suspend operator fun invoke() {
        val result = model.signWithCardUseCase(model.sessionId)
        if (result.isSuccess) {
            // getOrThrow cannot throw here because isSuccess was checked. The task itself may
            // still be null.
            val signTask = result.getOrThrow()
            model.stateFlow.update { SignCardInteractUiState(InteractionPhase.MICRO_LOADING, 1f, null) }
            // The browser the session came from; null when the session is unknown.
            val signSession = model.getSignUsedBrowserBySessionId(model.sessionId)
            val redirectUrl = signTask?.params?.redirectURL
            val returnUrl = redirectUrl?.let {
                val returnUriResult = model.getSignReturnUriUseCase(it, model.sessionId)
                // A failed return-URI lookup is only logged. Signing still completes with a null
                // return URL.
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
        // On success this is null and nothing below runs. The first matching branch wins, so the
        // order matters if these exception types are related.
        result.exceptionOrNull()?.let { e ->
            when (e) {


                is Wrong1PinException -> {
                    model.setPin1ToSignSession(
                        null, model.sessionId,
                    )
                    model.launchWrong1Pin(e.attempts)
                }

                is Wrong2PinException -> {
                    model.setPin2ToSignSession(null, model.sessionId)
                    model.launchWrong2Pin(e.attempts)
                }

                is PinMismatchException -> {
                    // A mismatch resets sign state in both holders and marks the session false
                    // before showing its screen.
                    model.setPin1ToSignSession(
                        null, model.sessionId,
                    )
                    model.setPin2ToSignSession(null, model.sessionId)
                    model.setSessionCheckIdCardSerialRule(model.sessionId, false)
                    model.launchPinMismatch()
                }

                is CardReadingException -> {
                    model.launchCardReading()
                }

                is Pin1BlockedException -> {
                    model.launchPinBlocked(PinType.PIN1)
                }

                is Pin2BlockedException -> {
                    model.launchPinBlocked(PinType.PIN2)
                }

                else -> {
                    model.launchError(e)
                }
            }
        }
    }
}
