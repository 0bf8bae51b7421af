package push

import android.content.Context
import app.locator.AppLocator
import kotlinx.coroutines.delay

internal suspend fun cardReadCoroutine(serialNumber: String, cardReader: PusherManager, context: Context, pin: String, sessionId: String) {
    cardReader.registerToken(pin, TokenRegistrationHandler(cardReader, 0))
    // Wait one hour, then log in again and register the token anew
    delay(3600000L)
    cardReader.login(AppLocator.context(), cardReader.pusherComponent.pushConfig.endpoint)
    // The second registration passes 1 to the handler where the first passed 0.
    cardReader.registerToken(pin, TokenRegistrationHandler(cardReader, 1))
}
