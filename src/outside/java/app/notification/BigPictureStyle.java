/*
 * Writes a big-picture style into the platform builder held by a StyleBuilderContext. apply clears
 * the big content title, then sets the picture, choosing the Icon path on API 31 and up and a
 * Bitmap path below. Next it optionally sets the expanded large icon. On API 31 and up it finally
 * turns showing the big large icon off and clears the large icon through BigPictureApi31Helper.
 * getStyleName returns a fixed class-name string.
 */
package app.notification;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.core.graphics.drawable.IconCompat;

import graphics.IconCompatConverter;

public final class BigPictureStyle extends NotificationStyle {

    public IconCompat bigLargeIcon;
    public IconCompat bigPicture;
    public boolean showBigLargeIcon;

    @Override
    public final void apply(StyleBuilderContext styleBuilderContext) {
        Object obj;
        // Constructing the style with the builder attaches it to the notification being built.
        Notification.BigPictureStyle bigPicture = new Notification.BigPictureStyle(styleBuilderContext.builder).setBigContentTitle(null);
        IconCompat iconCompat = this.bigPicture;
        Context context = styleBuilderContext.context;
        if (iconCompat != null) {
            // From API 31 the picture goes in as an Icon, so no Bitmap is pulled out of the
            // IconCompat.
            if (Build.VERSION.SDK_INT >= 31) {
                BigPictureApi31Helper.setBigPictureIcon(bigPicture, IconCompatConverter.toIcon(iconCompat, context));
            } else if (iconCompat.d() == 1) {
                iconCompat = this.bigPicture;
                Bitmap bitmap;
                // The Bitmap is chosen by field a. For -1, b is used only if it is a Bitmap,
                // otherwise null is passed. For 1, b is cast. For 5, b goes through IconCompat.a
                // with true. Any other value throws.
                switch (iconCompat.a) {
                    case -1:
                        obj = iconCompat.b;
                        if (!(obj instanceof Bitmap)) {
                            obj = null;
                        }
                        bitmap = (Bitmap) obj;
                        break;
                    case 1:
                        bitmap = (Bitmap) iconCompat.b;
                        break;
                    case 5:
                        bitmap = IconCompat.a((Bitmap) iconCompat.b, true);
                        break;
                    default:
                        StringBuilder stringBuilder = new StringBuilder("called getBitmap() on ");
                        stringBuilder.append(iconCompat);
                        throw new IllegalStateException(stringBuilder.toString());
                }
                bigPicture = bigPicture.bigPicture(bitmap);
            }
        }
        // Nothing happens here unless showBigLargeIcon is set; a null bigLargeIcon then passes a
        // null Bitmap.
        if (this.showBigLargeIcon) {
            iconCompat = this.bigLargeIcon;
            if (iconCompat == null) {
                bigPicture.bigLargeIcon((Bitmap) null);
            } else {
                LargeIconHelper.setBigLargeIcon(bigPicture, IconCompatConverter.toIcon(iconCompat, context));
            }
        }
        // These calls run after the block above, so on API 31 and up the final state has the big
        // large icon hidden and the large icon null.
        if (Build.VERSION.SDK_INT >= 31) {
            BigPictureApi31Helper.setShowBigLargeIcon(bigPicture, false);
            BigPictureApi31Helper.setLargeIcon(bigPicture, null);
        }
    }

    @Override
    public final String getStyleName() {
        return "androidx.core.app.NotificationCompat$BigPictureStyle";
    }
}
