/*
 * Offers a flexible in-app update from Google Play at most once a day. checkForUpdateIfNeeded
 * waits five seconds in a background coroutine that is not tied to any lifecycle. It then asks the
 * dialog manager's daily task whether today's check is done, and if not, it queries Play for
 * update info. A question dialog is shown when an update is available, the installed version has
 * been stale for at least DAYS_FOR_FLEXIBLE_UPDATE days and flexible updates are allowed.
 * Answering yes starts the flexible flow.
 */
package by.peltelin.avid.android.avidreader.util

import androidx.lifecycle.LifecycleOwner
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.app.AppDialogManager
import by.peltelin.avid.android.avidreader.app.BaseCtxUtils
import by.peltelin.avid.android.avidreader.intf.AnswerReceiver
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AppUpdateUtils(
    private val appDialogManager: AppDialogManager
) {
    /**
     * Assigned only in checkForUpdate. startUpdate relies on it, so calling startUpdate first
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var appUpdateManager: AppUpdateManager

    fun checkForUpdateIfNeeded() {
        CoroutineScope(Dispatchers.Default).launch {
            delay(5000)

            val taskRegister = appDialogManager.createDailyTask("AppUpdateUtils")
            val skipUpdate = taskRegister.isAlreadyDone()
            if (!skipUpdate) {
                checkForUpdate(taskRegister)
            }
        }
    }

    private fun checkForUpdate(taskRegister: BaseCtxUtils.DailyTask) {
        appUpdateManager = AppUpdateManagerFactory.create(appDialogManager.context)

        val appUpdateInfoTask = appUpdateManager.appUpdateInfo

        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo: AppUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
            ) {
                // A missing staleness count becomes -1, which never passes the threshold. For
                // example, 3 days with FLEXIBLE allowed shows the dialog, while 1 day does not.
                val clientVersionStalenessDays = appUpdateInfo.clientVersionStalenessDays() ?: -1
                if (clientVersionStalenessDays >= DAYS_FOR_FLEXIBLE_UPDATE
                    && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
                ) {
                    actAppUpdate(appUpdateInfo)
                }
            }
        }
        // Marks the day as done right after the listener is registered, before the update info
        // arrives, so a failed query is not retried until the next day.
        taskRegister.touch()
    }

    fun startUpdate(appUpdateInfo: AppUpdateInfo) {
        appUpdateManager.startUpdateFlowForResult(
            appUpdateInfo,
            AppUpdateType.FLEXIBLE,
            appDialogManager.activity,
            111 //request id
        )
    }

    private fun actAppUpdate(appUpdateInfo: AppUpdateInfo) {
        appDialogManager.showQuestionDialog(
            appDialogManager.activity as LifecycleOwner,
            appDialogManager.activity.getString(R.string.op_app_update),
            appDialogManager.activity.getString(R.string.qu_app_update),
            object : AnswerReceiver {
                // Runs startUpdate with request code 111. Cancelling the dialog does nothing.
                override fun receiveYes() {
                    startUpdate(appUpdateInfo)
                }

                override fun cancel() {
                }
            })
    }

    companion object {
        private const val DAYS_FOR_FLEXIBLE_UPDATE = 2
    }
}
