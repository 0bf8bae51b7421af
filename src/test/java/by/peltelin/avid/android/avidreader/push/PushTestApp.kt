package by.peltelin.avid.android.avidreader.push

import android.app.Activity
import android.app.Application

/**
 * The application of the push tests: it holds the members of AvApp that the push code reads by name while AvApp is
 * not in the build (the start issue): the account id kept in the settings, the Firebase id, the push manager and the
 * activity in the foreground.
 */
class PushTestApp : Application() {
    @JvmField var accountId: String = ""
    @JvmField var firebaseId: String = ""
    @JvmField var pusherManager: PusherManager? = null
    @JvmField var foregroundActivity: Activity? = null

    fun readAccountId(): String = accountId
}
