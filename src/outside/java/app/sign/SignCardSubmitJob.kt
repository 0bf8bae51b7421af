package app.sign

import app.inject.PinType
import by.peltelin.avid.android.avidreader.features.sign.card.SignCardInteractViewModel
import by.peltelin.avid.android.avidreader.id_card.UnderageException
import kotlinx.coroutines.flow.update
import app.idcard.errors.Pin1BlockedException
import app.idcard.errors.Pin2BlockedException
import app.idcard.errors.CardReadingException
import app.idcard.errors.PinMismatchException
import app.idcard.errors.Wrong1PinException
import app.idcard.errors.Wrong2PinException
import app.analytics2.AnalyticsLogger

class SignCardSubmitJob(
    private val model: SignCardInteractViewModel,

) {
    /**
     * Processes the card once. Success completes signing, and each failure type leads to its own
     * screen.
     */
    suspend operator fun invoke() {
        val result = model.cardRepository.processCard(model.sessionId)
        if (result.isSuccess) {
            // getOrThrow cannot throw here because isSuccess was checked. The task itself may
            // still be null.
            val signTask = result.getOrThrow()
            model.stateFlow.update { SignCardInteractUiState(InteractionPhase.MICRO_LOADING, 1f, null) }
            // Null when there is no session id or no stored session for it.
            val signSession = model.sessionId?.let { model.signSessionHolder.signSessions.find(it)?.state }
            val redirectUrl = signTask?.params?.redirectURL
            val returnUrl = redirectUrl?.let {
                val returnUriResult = model.getSignReturnUriUseCase(it, model.sessionId)
                // A failed return-URI lookup is only logged. Signing still completes with a null
                // return URL.
                returnUriResult.exceptionOrNull()?.let { error ->
                    AnalyticsLogger.logError(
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

                is UnderageException -> {
                    model.launchUnderage()
                }

                is Wrong1PinException -> {
                    model.signCardRepository.resetSign(
                        null, model.sessionId,
                    )
                    model.launchWrong1Pin(e.remainingAttempts)
                }

                is Wrong2PinException -> {
                    model.cardSessionHandler.resetSign(null, model.sessionId)
                    model.launchWrong2Pin(e.remainingAttempts)
                }

                is PinMismatchException -> {
                    // A mismatch resets sign state in both holders and marks the session false
                    // before showing its screen.
                    model.signCardRepository.resetSign(
                        null, model.sessionId,
                    )
                    model.cardSessionHandler.resetSign(null, model.sessionId)
                    model.sessionStateUpdater.update(model.sessionId, false)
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
