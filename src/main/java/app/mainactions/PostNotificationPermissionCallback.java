/*
 * Receives the answer to a yes/no question. A yes launches the activity's permissionLauncher with
 * the notification-posting permission; a no does nothing.
 */
package app.mainactions;

import by.peltelin.avid.android.avidreader.activity.MainActivity;
import by.peltelin.avid.android.avidreader.intf.AnswerReceiver;

public final class PostNotificationPermissionCallback implements AnswerReceiver {
    public final MainActivity activity;

    public PostNotificationPermissionCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // by.peltelin.avid.android.avidreader.intf.AnswerReceiver
    public final void receiveYes() {
        // permissionLauncher is read when the answer arrives, so it must already be assigned on
        // the activity by then.
        this.activity.permissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
    }

    @Override // by.peltelin.avid.android.avidreader.intf.Cancellable: a declined question asks nothing
    public final void cancel() {
    }
}
