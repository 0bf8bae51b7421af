/*
 * Registers one high-importance notification channel and posts two kinds of notifications to it,
 * each opening MainActivity when tapped. On API 26 and later, setup must run before posting. Both
 * builders name the channel id created in createMainNotificationChannel, and the system does not
 * show notifications for an unregistered channel. sendMessageNotification first offers a push
 * message to the foreground activity and posts a system notification only when that path does not
 * return. Notification ids are a fixed base plus a per-kind offset.
 */
package by.peltelin.avid.android.avidreader.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log
import androidx.core.app.NotificationCompat
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.activity.BaseActivity
import by.peltelin.avid.android.avidreader.activity.MainActivity
import by.peltelin.avid.android.avidreader.app.AvApp

/**
 * Helper class to manage notification channels, and create notifications.
 */
class NotificationUtils(val context: Context) {

    companion object {
        private const val TAG = "NotificationUtils"

        /**
         * Nothing in the shown code changes this value, so each id from getNextId depends only on
         * level.
         */
        private var nextId: Int = 77
    }

    /**
     * Level 1 gives 78 and level 2 gives 79. A new notification of the same kind therefore
     * replaces the one still shown rather than adding another.
     */
    private fun getNextId(level: Int): Int {
        return nextId + level
    }

    fun setup() {
        createMainNotificationChannel()
    }

    /**
     * Creates the Main notification channels for the app
     */
    private fun createMainNotificationChannel() {
        // Notification channels exist only from API 26; older versions post without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.d(TAG, "createMainNotificationChannel() ")
            val name = context.getString(R.string.channel_name)
            val descriptionText = context.getString(R.string.channel_description)
            val importance = NotificationManager.IMPORTANCE_HIGH
            // Creating a channel whose id already exists keeps the user's settings for it, so
            // repeated setup calls do not reset them.
            val channel = NotificationChannel("by.peltelin.avidcard.tool.sign_channel", name, importance).apply {
                description = descriptionText
            }
            // Register the channel with the system
            val notificationManager: NotificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    fun createSignNotification(textTitle: String, textContent: String) {
        Log.d(TAG, "createSignNotification")
        val notificationId = getNextId(1)

        // CLEAR_TOP combined with SINGLE_TOP reuses an existing MainActivity instance on top of
        // its task and delivers the intent to it, instead of stacking a new instance.
        val intent = Intent(context, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        // Request code 201 differs from the 901 used for push messages, which keeps the two
        // pending intents apart. FLAG_UPDATE_CURRENT refreshes the extras of a matching existing
        // one, and FLAG_IMMUTABLE is required from API 31.
        val pendingIntent = PendingIntent.getActivity(context, 201, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val builder = NotificationCompat.Builder(context, "by.peltelin.avidcard.tool.sign_channel")
            .setSmallIcon(R.drawable.ic_notify_alert)
            .setContentTitle(textTitle)
            .setContentText(textContent)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .setColorized(true)
            .setColor(context.getColor(R.color.pastel_orange))
            .setDefaults(NotificationCompat.DEFAULT_SOUND)
            .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)

        with(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager) {
            notify(notificationId, builder.build())
        }
    }

    /**
     * Create and show a simple notification containing the received payload.
     * If an activity is in the foreground, the message is shown there instead.
     *
     * @param messageBody FCM message body received.
     */
    fun sendMessageNotification(context: Context, messageBody: String, messageTitle: String) {
        // Both checks must pass for the in-app path. If the flag is set but foregroundActivity is
        // null, execution falls through to the system notification below.
        if (AvApp.instance.isActivityRunning) {
            AvApp.instance.foregroundActivity?.let {
                    (it as BaseActivity).showPushMessage(messageBody, messageTitle)
                    return
            }
        }

        val mainActionIntent = Intent(context, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
            val user_name = "Jhon Doe"
            mainActionIntent.putExtra("USER_NAME", user_name)
            // The custom action makes this intent differ from the sign notification's intent under
            // Intent.filterEquals, in addition to the different request code.
            mainActionIntent.action = "by.peltelin.test"
            mainActionIntent.putExtra(Intent.EXTRA_TEXT, "This is my text to send.")

            val pendingIntent = PendingIntent.getActivity(
                context,  901 /*REQUEST_CODE*/,
                mainActionIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            val notificationId = getNextId(2)

            // messageTitle is inserted into a localized format string rather than used directly as
            // the title.
            val title = context.getString(R.string.fcm_message_title_f, messageTitle)
            val defaultSoundUri: Uri? = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            Log.e(TAG, "defaultSoundUri=$defaultSoundUri")

            val notificationBuilder = NotificationCompat.Builder(
                context, "by.peltelin.avidcard.tool.sign_channel"
            )
                .setSmallIcon(R.drawable.ic_baseline_wb_iridescent_24)
                .setContentTitle(title)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)


            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            val notification = notificationBuilder.build()
            notificationManager.notify(notificationId, notification)
    }

}
