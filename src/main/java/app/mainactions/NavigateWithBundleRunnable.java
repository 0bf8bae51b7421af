/*
 * Navigates the activity to one destination chosen by kind and passes the stored bundle as that
 * destination's arguments. Kind 0 goes to update_bonus_backup, 1 to profiles_list, 2 to
 * notifications_list, and any other kind, negatives included, to otp. The activity and the bundle
 * are both checked for null at run time, so a null bundle throws before navigating. A null
 * navController throws UninitializedPropertyAccessException.
 */
package app.mainactions;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;
import androidx.navigation.NavController;
import by.peltelin.avid.android.avidreader.R;
import by.peltelin.avid.android.avidreader.activity.MainActivity;

public final class NavigateWithBundleRunnable implements Runnable {
    public final int kind;
    public final MainActivity activity;
    /**
     * Held by reference and read only in run, so navigate is given the bundle's contents as they
     * are at run time, not at construction.
     */
    public final Bundle bundle;

    public NavigateWithBundleRunnable(MainActivity mainActivity, Bundle bundle, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
        this.bundle = bundle;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = this.activity;
                Bundle bundle = this.bundle;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // Every kind requires the bundle. A null here throws instead of navigating without
                // arguments.
                Intrinsics.checkNotNullParameter(bundle, "$bundle");
                NavController navController = mainActivity.navController;
                if (navController != null) {
                    navController.navigate(R.id.update_bonus_backup, bundle);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                    throw null;
                }
            case 1:
                MainActivity mainActivity2 = this.activity;
                Bundle bundle2 = this.bundle;
                Intrinsics.checkNotNullParameter(mainActivity2, "this$0");
                // Kinds other than 0 name the value $startBundle in this check, which changes only
                // the exception message.
                Intrinsics.checkNotNullParameter(bundle2, "$startBundle");
                NavController navController2 = mainActivity2.navController;
                if (navController2 != null) {
                    navController2.navigate(R.id.profiles_list, bundle2);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                    throw null;
                }
            case 2:
                MainActivity mainActivity3 = this.activity;
                Bundle bundle3 = this.bundle;
                Intrinsics.checkNotNullParameter(mainActivity3, "this$0");
                Intrinsics.checkNotNullParameter(bundle3, "$startBundle");
                NavController navController3 = mainActivity3.navController;
                if (navController3 != null) {
                    navController3.navigate(R.id.notifications_list, bundle3);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                    throw null;
                }
            // Kind 3 and above, and every negative kind, end here.
            default:
                MainActivity mainActivity4 = this.activity;
                Bundle bundle4 = this.bundle;
                Intrinsics.checkNotNullParameter(mainActivity4, "this$0");
                Intrinsics.checkNotNullParameter(bundle4, "$startBundle");
                NavController navController4 = mainActivity4.navController;
                if (navController4 != null) {
                    navController4.navigate(R.id.otp, bundle4);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                    throw null;
                }
        }
    }
}
