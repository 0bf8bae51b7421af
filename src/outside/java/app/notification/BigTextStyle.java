/*
 * Applies expanded-text styling: apply attaches a Notification.BigTextStyle to the context's
 * builder, clears its big content title and sets bigText as the expanded body. restoreFromExtras
 * only defers to the base class.
 */
package app.notification;

import android.app.Notification;
import android.os.Bundle;

public final class BigTextStyle extends NotificationStyle {

    public CharSequence bigText;

    @Override
    public final void restoreFromExtras(Bundle bundle) {
        super.restoreFromExtras(bundle);
    }

    @Override
    public final void apply(StyleBuilderContext styleBuilderContext) {
        new Notification.BigTextStyle(styleBuilderContext.builder).setBigContentTitle(null).bigText(this.bigText);
    }

    @Override
    public final String getStyleName() {
        return "androidx.core.app.NotificationCompat$BigTextStyle";
    }
}
