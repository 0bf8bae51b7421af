/*
 * Collects notification settings in fields and in a template Notification. build hands this object
 * to a StyleBuilderContext, lets any attached style write into the context's platform builder,
 * builds the notification, then lets the style read back the result's extras. setStyle links style
 * and builder in both directions. setLargeIcon wraps a bitmap in an IconCompat, shrinking it first
 * below API 27, and setAutoCancel toggles one flag bit on the template.
 */
package app.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

import java.util.ArrayList;

public final class NotificationBuilder {

    public PendingIntent contentIntent;

    public CharSequence contentTitle;

    public final ArrayList items = new ArrayList();

    public final ArrayList otherItems = new ArrayList();

    public final ArrayList moreItems = new ArrayList();

    public boolean enabled = true;

    public boolean toggled = false;

    public Bundle extras;

    public int primaryValue = 0;

    public int secondaryValue = 0;

    public final Notification notification;

    public final Context context;

    public final ArrayList extraItems;

    public CharSequence contentText;

    public String channelId;

    public int number;

    public IconCompat largeIcon;

    public int level;

    /**
     * Set through setStyle; build applies it only when non-null.
     */
    public NotificationStyle style;

    public final boolean defaultEnabled;

    public NotificationBuilder(Context context, String str) {
        Notification notification = new Notification();
        this.notification = notification;
        this.context = context;
        this.channelId = str;
        // The timestamp is taken when the builder is created, not when build runs.
        notification.when = System.currentTimeMillis();
        notification.audioStreamType = -1;
        this.level = 0;
        this.extraItems = new ArrayList();
        this.defaultEnabled = true;
    }

    // Truncates text to at most 5120 characters.
    public static CharSequence limitLength(String str) {
        // Null and short strings come back unchanged; a 6000-character string yields its first
        // 5120 characters as a subSequence.
        return (str == null || str.length() <= 5120) ? str : str.subSequence(0, 5120);
    }

    public final Notification build() {
        // The style writes into the platform builder held by this context, not into this object.
        StyleBuilderContext styleBuilderContext = new StyleBuilderContext(this);
        NotificationBuilder notificationBuilder = styleBuilderContext.notificationBuilder;
        NotificationStyle style = notificationBuilder.style;
        if (style != null) {
            style.apply(styleBuilderContext);
        }
        int sdkInt = Build.VERSION.SDK_INT;
        Notification.Builder builder = styleBuilderContext.builder;
        Notification notification;
        // The branches for 24 and up only build; below 24 the context's extras are first set on
        // the platform builder explicitly.
        if (sdkInt >= 26) {
            notification = builder.build();
        } else if (sdkInt >= 24) {
            notification = builder.build();
        } else {
            builder.setExtras(styleBuilderContext.extras);
            notification = builder.build();
        }
        // The style reads the finished notification's extras only when they exist.
        if (style != null) {
            Bundle extras = notification.extras;
            if (extras != null) {
                style.restoreFromExtras(extras);
            }
        }
        return notification;
    }

    public final void setAutoCancel(boolean z) {
        int i;
        Notification notification = this.notification;
        if (z) {
            // Bit 16 is Notification.FLAG_AUTO_CANCEL, and -17 equals ~16. Example: flags 2 become
            // 18 when enabled, and 18 return to 2 when disabled.
            i = notification.flags | 16;
        } else {
            i = notification.flags & -17;
        }
        notification.flags = i;
    }

    public final void setLargeIcon(Bitmap bitmap) {
        Resources resources;
        // A null bitmap leaves largeIcon null, clearing any earlier icon.
        IconCompat iconCompat = null;
        if (bitmap != null) {
            // Below API 27, a bitmap exceeding either limit from the two dimension resources is
            // scaled down with its aspect ratio kept.
            if (Build.VERSION.SDK_INT < 27) {
                resources = this.context.getResources();
                int dimensionPixelSize = resources.getDimensionPixelSize(2131165281);
                int dimensionPixelSize2 = resources.getDimensionPixelSize(2131165280);
                if (bitmap.getWidth() > dimensionPixelSize || bitmap.getHeight() > dimensionPixelSize2) {
                    // Uses the smaller ratio, with max(1, …) guarding against division by zero.
                    // Example: 256x256 limits and a 512x384 bitmap give min(0.5, 0.667) = 0.5, so
                    // ceil gives 256x192.
                    double min = Math.min(((double) dimensionPixelSize) / ((double) Math.max(1, bitmap.getWidth())), ((double) dimensionPixelSize2) / ((double) Math.max(1, bitmap.getHeight())));
                    bitmap = Bitmap.createScaledBitmap(bitmap, (int) Math.ceil(((double) bitmap.getWidth()) * min), (int) Math.ceil(min * ((double) bitmap.getHeight())), true);
                }
            }
            PorterDuff.Mode mode = IconCompat.k;
            iconCompat = new IconCompat(1);
            iconCompat.b = bitmap;
        }
        this.largeIcon = iconCompat;
    }

    public final void setStyle(NotificationStyle notificationStyle) {
        // The equality check ends the recursion: after the style's builder is pointed here, the
        // nested call finds this.style already equal and returns. A null argument throws unless
        // style is already null.
        if (this.style != notificationStyle) {
            this.style = notificationStyle;
            if (notificationStyle.builder != this) {
                notificationStyle.builder = this;
                setStyle(notificationStyle);
            }
        }
    }
}
