package app.mainactions;

import app.callbacks.PermissionRequester;
import by.peltelin.avid.android.avidreader.activity.MainActivity;

/**
 * Bridges a permission request to the activity's POST_NOTIFICATIONS launcher.
 */
public final class PostNotificationPermissionCallback implements PermissionRequester {
    public final MainActivity activity;

    public PostNotificationPermissionCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // app.callbacks.PermissionRequester
    public final void requestPermission() {
        // This only starts the request. The result is not handled in this class.
        this.activity.permissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
    }
}
