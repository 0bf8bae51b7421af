/*
 * Static wrappers around Notification.Builder and Notification.Action.Builder setters. Each one
 * forwards its arguments to the platform setter of the same name and returns the builder that
 * setter gives back, so calls can be chained. None adds checks or logic of its own.
 */
package app.notification;

import android.app.Notification;
import android.widget.RemoteViews;

/**
 * Abstract and holding only static methods, so it is never instantiated.
 */
public abstract class NotificationApiHelper {

    public static Notification.Action.Builder setAllowGeneratedReplies(Notification.Action.Builder builder, boolean z) {
        return builder.setAllowGeneratedReplies(z);
    }

    public static Notification.Builder setCustomBigContentView(Notification.Builder builder, RemoteViews remoteViews) {
        return builder.setCustomBigContentView(remoteViews);
    }

    public static Notification.Builder setCustomContentView(Notification.Builder builder, RemoteViews remoteViews) {
        return builder.setCustomContentView(remoteViews);
    }

    public static Notification.Builder setCustomHeadsUpContentView(Notification.Builder builder, RemoteViews remoteViews) {
        return builder.setCustomHeadsUpContentView(remoteViews);
    }

    public static Notification.Builder setRemoteInputHistory(Notification.Builder builder, CharSequence[] charSequenceArr) {
        return builder.setRemoteInputHistory(charSequenceArr);
    }
}
