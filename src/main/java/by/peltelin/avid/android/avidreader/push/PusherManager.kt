/*
 * Coordinates push registration. setup feeds the stored account and Firebase ids into AccUtil,
 * prepares PusherUtil, and logs in when an account id exists. Later token refreshes and account
 * changes update AccUtil first, then log in again with its current account id.
 */
package by.peltelin.avid.android.avidreader.push

import android.app.Activity
import android.content.Context
import android.util.Log

import by.peltelin.avid.android.avidreader.BuildConfig
import by.peltelin.avid.android.avidreader.app.AvApp

class PusherManager(val avApp : AvApp) {
    companion object {
        private const val TAG = "PusherManager"
    }

    private var context: Context? = null

    val accUtil = AccUtil(this)

    val pusherUtil = PusherUtil(this)

    fun setup() {
        if (BuildConfig.DEBUG) Log.d(TAG, "setup")
        val phoneNum = avApp.readAccountId()
        accUtil.setup(avApp.applicationContext, phoneNum, avApp.firebaseId)
        pusherUtil.setup(avApp.applicationContext)
        // An empty account id skips login at startup.
        if (phoneNum.isNotEmpty()) {
            pusherUtil.login(avApp.applicationContext, phoneNum)
        }
    }

    fun refreshTokenRegistration(context: Context, token: String) {
        accUtil.token = token
        login(context)
    }

    fun confirm(messageId: String) {
        pusherUtil.confirm(messageId)
    }

    fun logout(context: Context) {
        pusherUtil.logout(context, accUtil.accountId)
    }

    private fun login(context: Context) {
        pusherUtil.login(context, accUtil.accountId)
    }

    fun modifyAccountId(activity: Activity, nValue: String) {
        // Re-running setup rebuilds the HTTP client and cookie jar along with the new id.
        accUtil.setup(activity, nValue, avApp.firebaseId)
        login(activity)
    }
}
