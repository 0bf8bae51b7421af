/*
 * Maps errors raised while talking to the card into the app's error types, hands status-code
 * parsing to DecomposeIdCardProtocolException, and passes unrecognised errors through unchanged.
 */
package by.peltelin.avid.android.avidreader.usecases

import android.nfc.TagLostException
import by.peltelin.avid.android.avidreader.id_card.IdCardException
import by.peltelin.avid.android.avidreader.id_card.IdCardProtocolException
import by.peltelin.avid.android.avidreader.id_card.IdCardUnregisteredException
import by.peltelin.avid.android.avidreader.id_card.IdCardWrongException
import java.io.IOException
import javax.inject.Inject

class IdCardExceptionToBusinessLogicException @Inject constructor(
    private val decomposeIdCardProtocolException: DecomposeIdCardProtocolException
) {
    /**
     * Branches are tried top to bottom. TagLostException is an IOException, and both become
     * ReadingCardProcessError. The IdCardException branch and the else branch return the input as
     * is.
     */
    operator fun invoke(error: Throwable) = when (error) {
        is TagLostException -> ReadingCardProcessError(error)
        is IOException -> ReadingCardProcessError(error)
        is IdCardUnregisteredException -> WrongCardPresented()
        is IdCardWrongException -> error
        is IdCardProtocolException -> decomposeIdCardProtocolException(error)
        is IdCardException -> error
        else -> error
    }
}
