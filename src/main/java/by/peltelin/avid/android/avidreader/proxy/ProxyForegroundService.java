/*
 * Runs a started-only foreground service driven by three intent actions. RUN launches a start
 * action on an IO coroutine and promotes the service to the foreground with a notification. STOP
 * reports STOPPING, then launches a stop action. STATUS re-broadcasts the last known status. Every
 * status change goes through notifyProxyStatus, which stores the value in the status field and
 * broadcasts its name. In onCreate a ProxyHolder is built from the certsProvider and
 * getProxyConfigUseCase fields. Teardown is handed to a destroy action launched asynchronously
 * from onDestroy.
 */
package by.peltelin.avid.android.avidreader.proxy;

import app.proxy.ProxyForegroundServiceBase;
import proxycore.StartProxyServiceAction;
import proxycore.DestroyProxyServiceAction;
import app.proxy.StopProxyServiceAction;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

import by.peltelin.avid.android.avidreader.terminal.CertsProvider;

import androidx.core.app.NotificationCompat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import by.peltelin.avid.android.avidreader.R;
import by.peltelin.avid.android.avidreader.activity.MainActivity;

import by.peltelin.avid.android.avidreader.usecases.proxy.GetProxyConfigUseCase;

import kotlinx.coroutines.Dispatchers;

public final class ProxyForegroundService extends ProxyForegroundServiceBase {

    public final String logTag = "ProxyForegroundService";
    public ProxyHolder proxy;
    public CertsProvider certsProvider;
    public GetProxyConfigUseCase getProxyConfigUseCase;
    /**
     * Stays NOT_INITIALIZED until some status is reported, so a STATUS request before that
     * broadcasts NOT_INITIALIZED.
     */
    public ProxyStatus status = ProxyStatus.NOT_INITIALIZED;

    /**
     * Returning null means clients cannot bind; the service is driven only by start intents.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        Log.d(logTag, "onCreate");
        super.onCreate();
        // Runs after super.onCreate and receives whatever certsProvider and getProxyConfigUseCase
        // hold at that moment.
        proxy = new ProxyHolder(certsProvider, getProxyConfigUseCase);
    }

    @Override
    public void onDestroy() {
        Log.d(logTag, "onDestroy");

        // The scope is created inline and never stored or cancelled, so the destroy action can
        // still be running after super.onDestroy returns.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DestroyProxyServiceAction(this));

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Log.d(logTag, "onStartCommand started, action: " + (intent == null ? null : intent.getAction()));

        if (intent != null) {
            // String.valueOf turns a null action into "null", which matches no case. With no
            // default branch, unknown actions are logged and ignored.
            switch (String.valueOf(intent.getAction())) {
                case "by.eid.proxy.RUN" -> {

                    // The start action runs concurrently with the rest of this branch; it is
                    // launched before the notification is posted.
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StartProxyServiceAction(this));

                    // Notification channels exist only from API 26. The channel id is logTag, the
                    // same id given to the notification builder, so the two must stay equal.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        String CHANNEL_ID = logTag;
                        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT);

                        NotificationManager notificationManager = getSystemService(NotificationManager.class);
                        if (notificationManager != null) {
                            notificationManager.createNotificationChannel(channel);
                        }
                    }

                    Intent notIntent = new Intent(this, MainActivity.class);
                    notIntent.setAction(Intent.ACTION_VIEW);
                    notIntent.setData(Uri.parse("boauth2://proxy"));
                    PendingIntent contentIntent = PendingIntent.getActivity(this,
                            0, notIntent, PendingIntent.FLAG_IMMUTABLE);

                    NotificationCompat.Builder builder = new NotificationCompat.Builder(this, logTag);
                    builder.setContentTitle(getString(R.string.proxy_running_notification_title));
                    builder.setContentText(getString(R.string.proxy_running_notification_message));
                    builder.setSmallIcon(R.drawable.ic_stat_browser);
                    builder.setContentIntent(contentIntent);
                    Notification notification = builder.build();
                    // The fixed id 1 means a repeated RUN replaces the same notification rather
                    // than adding another.
                    startForeground(1, notification);
                }
                case "by.eid.proxy.STOP" -> {
                    // STOPPING is published before the stop action is launched, so listeners see
                    // it even if stopping takes a while.
                    notifyProxyStatus(ProxyStatus.STOPPING);
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StopProxyServiceAction(this, null));
                }
                case "by.eid.proxy.STATUS" -> {
                    // Re-sends the stored field without changing it, which lets a caller query the
                    // current state.
                    notifyProxyStatus(status);
                }
            }
        }

        Log.d(logTag, "onStartCommand finished");

        // With NOT_STICKY the system does not recreate the service after killing it; it waits for
        // the next explicit start.
        return START_NOT_STICKY;
    }

    /**
     * Stores the status first, so a later STATUS request returns it. It then broadcasts with
     * action and extra both named by.eid.proxy.SERVICE_STATUS; the extra is the enum constant
     * name, e.g. STOPPING gives "STOPPING".
     */
    public void notifyProxyStatus(ProxyStatus status) {
        Log.d(logTag, "ProxyForegroundService.notifyProxyStatus(" + status + ")");

        this.status = status;

        Intent intent = new Intent();
        intent.setAction("by.eid.proxy.SERVICE_STATUS");
        intent.putExtra("by.eid.proxy.SERVICE_STATUS", status.name());
        this.sendBroadcast(intent);
    }
}
