package app.addcard

import androidx.lifecycle.viewModelScope
import by.peltelin.avid.android.avidreader.app.PinType
import by.peltelin.avid.android.avidreader.features.adding.card.AddCardCardInteractViewModel
import by.peltelin.avid.android.avidreader.usecases.PIN1ISBlocked
import by.peltelin.avid.android.avidreader.usecases.PIN2ISBlocked
import by.peltelin.avid.android.avidreader.usecases.WrongPIN1
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The card half of the add-card job, which AddCardResetAndLaunchCoroutine starts: the card is discovered with the
 * entered PIN1 and saved; success goes on to the save-PIN step, and each failure leads to its own screen.
 */
class AddCardDataCoroutine(
    private val model: AddCardCardInteractViewModel,
) {
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke() {
        val result = model.discoverAndSaveCardUseCase(model.pinValue)
        if (result.isSuccess) {
            model.submitPin()
        }
        // On success this is null and nothing below runs.
        result.exceptionOrNull()?.let { e ->
            val next = when (e) {
                is WrongPIN1 -> NavigateWrongPinCoroutine(model, e.attempts, null)
                is PIN1ISBlocked -> ShowPinMessageCoroutine(PinType.PIN1, model, null)
                is PIN2ISBlocked -> ShowPinMessageCoroutine(PinType.PIN2, model, null)
                else -> ShowErrorCoroutine(model, e, null)
            }
            model.viewModelScope.launch(block = next as suspend CoroutineScope.() -> Unit)
        }
    }
}
