package app.auth.card

import androidx.lifecycle.viewModelScope
import by.peltelin.avid.android.avidreader.features.auth.card.AuthCardInteractViewModel
import by.peltelin.avid.android.avidreader.terminal.TerminalException
import by.peltelin.avid.android.avidreader.usecases.PIN1ISBlocked
import by.peltelin.avid.android.avidreader.usecases.WrongCardPresented
import by.peltelin.avid.android.avidreader.usecases.WrongPIN1
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The card half of the sign-in job, which ResetInteractionStateAction starts: the card answers the terminal with the
 * session's PIN1; success goes on to the return URI, and each failure leads to its screen (a wrong PIN1 or a blocked
 * one back to the info screen with the attempts left, another card back to it with the wrong-card notice).
 */
class AuthCardDataCoroutine(
    private val model: AuthCardInteractViewModel,
) {
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke() {
        val result = model.authWithCardUseCase(model.sessionId)
        val redirectUrl = result.getOrNull()?.params?.redirectURL
        if (result.isSuccess && redirectUrl != null) {
            model.authenticate(redirectUrl)
            return
        }
        val next = when (val e = result.exceptionOrNull()) {
            null -> ShowSecondaryErrorAction(model, null)
            is WrongPIN1 -> ShowProgressAction(model, e.attempts, null)
            is PIN1ISBlocked -> ShowProgressAction(model, 0, null)
            is WrongCardPresented -> ResetProgressAction(model, null)
            is TerminalException -> ShowDefaultErrorAction(model, null)
            else -> ShowErrorAction(model, e, null)
        }
        model.viewModelScope.launch(block = next as suspend CoroutineScope.() -> Unit)
    }
}
