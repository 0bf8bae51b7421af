/*
 * Reads the app's version name from PackageManager for its own package. It falls back to "0.0"
 * when the package lookup fails. It also posts a message task onto the main thread through a
 * Handler bound to the main looper.
 */
package app.inject;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import app.dispatch.TaskRunner;

public class AppVersionProvider {
    public final Context context;

    public AppVersionProvider(Context context) {
        X5.k_2.t(context, "context");
        this.context = context;
    }

    // получение версии приложения
    public final String getAppVersion() {
        Context context2 = context;
        PackageManager packageManager = context2.getPackageManager();
        X5.k_2.s(packageManager, "getPackageManager(...)");
        // Returned only when NameNotFoundException is caught; the stack trace is printed first.
        String str = "0.0";
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context2.getPackageName(), PackageManager.GET_ACTIVITIES);
            X5.k_2.s(packageInfo, "getPackageInfo(...)");
            String versionName = packageInfo.versionName;
            X5.k_2.o(versionName);
            return versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return str;
        }
    }

    public final void showToast(String message) {
        // Posting to the main looper lets callers on any thread use this. TaskRunner receives this
        // object, the selector 16 and the message, and runs later on the main thread.
        new Handler(context.getMainLooper()).post(new TaskRunner(this, 16, message));
    }
}
