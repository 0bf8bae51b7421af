/*
 * Receives Firebase Cloud Messaging pushes and routes their two parts separately. A non-empty data
 * payload is copied key by key into WorkManager input data and queued as a one-time
 * MessagingWorker job, whether or not a notification part is also present. A notification part is
 * shown as an in-app message when MainActivity is resumed in the foreground; otherwise it is
 * posted as a system notification that opens MainActivity. `notificationUtils` is created in
 * `onCreate`, which the service lifecycle runs before any message arrives, and new tokens are
 * passed to the app's pusher manager.
 */
package by.peltelin.avid.android.avidreader.push

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.core.app.NotificationCompat
import androidx.lifecycle.Lifecycle
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.activity.MainActivity
import by.peltelin.avid.android.avidreader.app.AvApp
import by.peltelin.avid.android.avidreader.util.NotificationUtils
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class AvIdCardFirebaseMsgService : FirebaseMessagingService() {

    /**
     * Set in onCreate; onMessageReceived calls setup() on it, so it must exist before the first
     * message.
     */
    lateinit var notificationUtils: NotificationUtils

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Data payload is handed over to MessagingWorker
        if (remoteMessage.data.isNotEmpty()) {
            val workRequests = OneTimeWorkRequestBuilder<MessagingWorker>()
            workRequests.setInputData(
                Data.Builder().apply {
                    for (elem in remoteMessage.data) {
                        putString(elem.key, elem.value)
                    }
                }.build()
            )
            WorkManager.getInstance(applicationContext).enqueue(listOf(workRequests.build()))
        }

        // Notification push
        val notification = remoteMessage.notification ?: return
        // The channels must exist before posting, because the builder below posts to
        // "by.peltelin.avidcard.tool.sign_channel".
        notificationUtils.setup()
        // A null body or title becomes "?", so the isEmpty check below only catches a title sent
        // as an empty string.
        val msg = notification.body ?: "?"
        var title = notification.title ?: "?"

        // App is in the foreground: show the message in the current activity
        val currentActivity = AvApp.getInstance().foregroundActivity as? ComponentActivity
        // A resumed activity that is not MainActivity falls through to the system notification
        // below.
        if (currentActivity != null && currentActivity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            val activity = AvApp.getInstance().foregroundActivity as? MainActivity
            if (activity != null) {
                if (title.isEmpty()) {
                    title = activity.getString(R.string.push_message_default_title)
                }
                val fullMessage = "$title: $msg"
                // Returning here means no system notification is posted while the message is shown
                // in the app.
                activity.appDialogManager.showMessageOnMainThread(null, fullMessage, null, 0)
                return
            }
        }

        // App is not in the foreground: post a system notification
        val intent = Intent(this, MainActivity::class.java)
        // With CLEAR_TOP and SINGLE_TOP, an existing MainActivity on the back stack is brought to
        // the front and handed the intent instead of a new one being stacked.
        intent.flags =
            Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("USER_NAME", "Jhon Doe") // string extra

        intent.setAction("by.peltelin.test")
        intent.putExtra(Intent.EXTRA_TEXT, "This is my text to send.")
        // FLAG_UPDATE_CURRENT makes a later push reuse the pending intent with request code 901
        // and replace its extras; FLAG_IMMUTABLE keeps the intent from being changed by whoever
        // fires it.
        val pendingIntent = PendingIntent.getActivity(
            this,
            901,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // The push title goes into the formatted notification title; the push body becomes the
        // content text.
        val destText: String = getString(R.string.msg_asked_e_sign, title)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        Log.e("NotificationUtils", "defaultSoundUri=$defaultSoundUri")
        val builder = NotificationCompat.Builder(this, "by.peltelin.avidcard.tool.sign_channel")
        builder.setSmallIcon(R.drawable.notifiction_icon)
        builder.setContentText(msg)
        builder.setContentTitle(destText)
        builder.setAutoCancel(true)
        builder.setSound(defaultSoundUri)
        builder.setContentIntent(pendingIntent)
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // A fixed id means each new push replaces the notification still showing instead of adding
        // another.
        manager.notify(79, builder.build())
    }

    override fun onNewToken(token: String) {
        val pusherManager = AvApp.getInstance().pusherManager
        // The new token is passed on with the application context, not the service context.
        pusherManager.refreshTokenRegistration(applicationContext, token)
    }

    override fun onCreate() {
        super.onCreate()
        notificationUtils = NotificationUtils(this)
    }

}
