package push

import android.content.Context
import by.peltelin.avid.android.avidreader.push.PusherUtil
import kotlinx.coroutines.delay

internal suspend fun cardReadCoroutine(serialNumber: String, cardReader: PusherUtil, context: Context, pin: String, sessionId: String) {
    PusherUtil.registerToken(cardReader, pin, ToggleLambda(cardReader, 0))
    // Wait one hour, then log in again and register the token anew
    delay(3600000L)
    cardReader.login(context, cardReader.pusherManager.accUtil.accountId)
    // The second registration passes 1 to the handler where the first passed 0.
    PusherUtil.registerToken(cardReader, pin, ToggleLambda(cardReader, 1))
}
