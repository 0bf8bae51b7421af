package by.peltelin.avid.android.avidreader.proxy;

import mainactions.NotificationChannelHelper;

import app.proxy.ProxyForegroundServiceBase;
import proxycore.StartProxyServiceAction;
import proxycore.DestroyProxyServiceAction;
import app.proxy.StopProxyServiceAction;
import app.proxy.ProxyHolder;
import app.proxy.ProxyState;

import app.util.AppHelpers;

import terminal.CertsProvider;

import app.notification.NotificationBuilder;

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

import app.shared.Helpers;

import app.proxy2.ProxyConfigStore;

import coroutines.DispatcherPool;

public final class ProxyForegroundService extends ProxyForegroundServiceBase {

    public final String logTag = "ProxyForegroundService";
    public ProxyHolder proxy;
    public CertsProvider certsProvider;
    public ProxyConfigStore getProxyConfigUseCase;
    public ProxyState status = ProxyState.NOT_INITIALIZED;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        Log.d(logTag, "onCreate");
        super.onCreate();
        // Built after super.onCreate(), reading certsProvider and getProxyConfigUseCase as they
        // stand then, so both must already be set.
        proxy = new ProxyHolder(certsProvider, getProxyConfigUseCase);
    }

    @Override
    public void onDestroy() {
        Log.d(logTag, "onDestroy");

        // Teardown runs on a background scope; super.onDestroy() does not wait for it, so the
        // action may finish after the service is gone.
        Helpers.launch(AppHelpers.createScope(DispatcherPool.background), null, 0, new DestroyProxyServiceAction(this, null), 3);

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Log.d(logTag, "onStartCommand started, action: " + (intent == null ? null : intent.getAction()));

        if (intent != null) {
            // A switch on a null String throws, so a null action is mapped to "null", which
            // matches no case and does nothing.
            switch (String.valueOf(intent.getAction())) {
                case "by.eid.proxy.RUN" -> {

                    // Start runs asynchronously; the notification below is posted without waiting
                    // for the proxy to come up.
                    Helpers.launch(AppHelpers.createScope(DispatcherPool.background), null, 0, new StartProxyServiceAction(this, null), 3);

                    // Notification channels exist only from API 26. The channel id is logTag, the
                    // same id given to NotificationBuilder, so the two must stay equal.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        NotificationChannelHelper.init();
                        String CHANNEL_ID = logTag;
                        NotificationChannel channel = NotificationChannelHelper.createChannel(CHANNEL_ID);

                        NotificationManager notificationManager = getSystemService(NotificationManager.class);
                        // With no NotificationManager the channel is skipped and the notification
                        // is still built.
                        if (notificationManager != null) {
                            notificationManager.createNotificationChannel(channel);
                        }
                    }

                    Intent notIntent = new Intent(this, MainActivity.class);
                    notIntent.setAction(Intent.ACTION_VIEW);
                    notIntent.setData(Uri.parse("boauth2://proxy"));
                    PendingIntent contentIntent = PendingIntent.getActivity(this,
                            0, notIntent, PendingIntent.FLAG_IMMUTABLE);

                    NotificationBuilder builder = new NotificationBuilder(this, logTag);
                    builder.contentTitle = NotificationBuilder.limitLength(getString(R.string.proxy_running_notification_title));
                    builder.contentText = NotificationBuilder.limitLength(getString(R.string.proxy_running_notification_message));
                    builder.notification.icon = R.drawable.ic_stat_browser;
                    builder.contentIntent = contentIntent;
                    Notification notification = builder.build();
                    // Notification id 1; startForeground rejects an id of 0.
                    startForeground(1, notification);
                }
                // STOPPING is broadcast at once, before the stop action has run.
                case "by.eid.proxy.STOP" -> {
                    notifyProxyStatus(ProxyState.STOPPING);
                    Helpers.launch(AppHelpers.createScope(DispatcherPool.background), null, 0, new StopProxyServiceAction(this, null), 3);
                }
                // Replays the last state recorded by notifyProxyStatus.
                case "by.eid.proxy.STATUS" -> {
                    notifyProxyStatus(status);
                }
            }
        }

        Log.d(logTag, "onStartCommand finished");

        // The system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    /**
     * Stores the state first so later STATUS requests can replay it, then broadcasts its enum
     * name.
     */
    public void notifyProxyStatus(ProxyState status) {
        Log.d(logTag, "ProxyForegroundService.notifyProxyStatus(" + status + ")");

        this.status = status;

        Intent intent = new Intent();
        intent.setAction("by.eid.proxy.SERVICE_STATUS");
        intent.putExtra("by.eid.proxy.SERVICE_STATUS", status.name());
        this.sendBroadcast(intent);
    }
}
