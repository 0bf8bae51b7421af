package push

import android.content.Context
import by.peltelin.avid.android.avidreader.push.PusherUtil
import kotlinx.coroutines.delay

internal suspend fun cardReadCoroutine(serialNumber: String, pusherUtil: PusherUtil, context: Context, pin: String, sessionId: String) {
    PusherUtil.registerToken(pusherUtil, pin, ToggleLambda(pusherUtil, 0))
    // Wait one hour, then log in again and register the token anew
    delay(3600000L)
    pusherUtil.login(context, pusherUtil.pusherManager.accUtil.accountId)
    // The second registration passes 1 to the handler where the first passed 0.
    PusherUtil.registerToken(pusherUtil, pin, ToggleLambda(pusherUtil, 1))
}
