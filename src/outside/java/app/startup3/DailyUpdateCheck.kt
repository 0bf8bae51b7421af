/*
 * Asks the Play app update service for update info at most once per calendar day, after a
 * five-second delay. The last check day is kept in shared preferences as a "dd.MM.yyyy" string,
 * and today's string is built with the default time zone.
 */
package app.startup3

import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.delay

class DailyUpdateCheck(private val holder: UpdateCheckHolder) {
    // Requests update info at most once per calendar day.
    suspend fun run() {
        delay(5000L)
        val ctxUtils = holder.ctxUtils
        val sharedPreferences = ctxUtils.context.getSharedPreferences("BaseCtxUtils:DailyTask", 0)
        val savedDate = sharedPreferences.getString("AppUpdateUtils", "")
        val currentDate = SimpleDateFormat("dd.MM.yyyy").format(Date())
        
        // The first run reads "" and so always checks.
        if (savedDate != currentDate) {
            // The manager is kept on the holder so the success listener can use it.
            val appUpdateManager = AppUpdateManagerFactory.create(holder.ctxUtils.context)
            holder.appUpdateManager = appUpdateManager
            val task = appUpdateManager.appUpdateInfo
            task.addOnSuccessListener(UpdateSuccessListener(25, holder))
            
            // The day is saved as soon as the request is made, whether or not it succeeds, so a
            // failed request is not retried that day.
            val newDate = SimpleDateFormat("dd.MM.yyyy").format(Date())
            val editor = ctxUtils.context.getSharedPreferences("BaseCtxUtils:DailyTask", 0).edit()
            editor.putString("AppUpdateUtils", newDate)
            editor.apply()
        }
    }
}
