/*
 * Moves the activity's navigation to one fixed place chosen by kind. Kinds 0 to 6 navigate with no
 * arguments to update_params, update_scan_rfid, add_card, notifications_app, oneTimeCodeFragment,
 * manageCardFragment and detailsFragment respectively, and any other kind pops back to
 * startFragment. navController is read when the runnable runs, not when it is built, so an
 * instance may be created before that field is assigned as long as it runs afterwards. If the
 * field is still null at run time, the branch throws UninitializedPropertyAccessException.
 */
package app.mainactions;

import kotlin.jvm.internal.Intrinsics;
import androidx.navigation.NavController;
import by.peltelin.avid.android.avidreader.R;
import by.peltelin.avid.android.avidreader.activity.MainActivity;

public final class NavigateRunnable implements Runnable {
    /**
     * Fixed per instance. Values outside 0 to 6, including negatives, take the pop-back branch.
     */
    public final int kind;
    public final MainActivity activity;

    /**
     * Stores the references only; nothing about navController is checked until run.
     */
    public NavigateRunnable(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                MainActivity activity = this.activity;
                // Throws before any navigation if the runnable was built with a null activity.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                NavController navController = activity.navController;
                if (navController != null) {
                    // A null Bundle means the destination receives no arguments.
                    navController.navigate(R.id.update_params, null);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                    throw null;
                }
            // Every kind repeats the kind 0 steps with its own destination id. A new kind
            // therefore needs its own case before default; without one it pops back to
            // startFragment.
            case 1:
                MainActivity activity2 = this.activity;
                Intrinsics.checkNotNullParameter(activity2, "this$0");
                NavController navController2 = activity2.navController;
                if (navController2 != null) {
                    navController2.navigate(R.id.update_scan_rfid, null);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                    throw null;
                }
            case 2:
                MainActivity activity3 = this.activity;
                Intrinsics.checkNotNullParameter(activity3, "this$0");
                NavController navController3 = activity3.navController;
                if (navController3 != null) {
                    navController3.navigate(R.id.add_card, null);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                    throw null;
                }
            case 3:
                MainActivity activity4 = this.activity;
                Intrinsics.checkNotNullParameter(activity4, "this$0");
                NavController navController4 = activity4.navController;
                if (navController4 != null) {
                    navController4.navigate(R.id.notifications_app, null);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                    throw null;
                }
            case 4:
                MainActivity activity5 = this.activity;
                Intrinsics.checkNotNullParameter(activity5, "this$0");
                NavController navController5 = activity5.navController;
                if (navController5 != null) {
                    navController5.navigate(R.id.oneTimeCodeFragment, null);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                    throw null;
                }
            case 5:
                MainActivity activity6 = this.activity;
                Intrinsics.checkNotNullParameter(activity6, "this$0");
                NavController navController6 = activity6.navController;
                if (navController6 != null) {
                    navController6.navigate(R.id.manageCardFragment, null);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                    throw null;
                }
            case 6:
                MainActivity activity7 = this.activity;
                Intrinsics.checkNotNullParameter(activity7, "this$0");
                NavController navController7 = activity7.navController;
                if (navController7 != null) {
                    navController7.navigate(R.id.detailsFragment, null);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                    throw null;
                }
            // Worked case: with a back stack of startFragment, detailsFragment,
            // manageCardFragment, the pop leaves only startFragment, because startFragment itself
            // is kept.
            default:
                MainActivity activity8 = this.activity;
                Intrinsics.checkNotNullParameter(activity8, "this$0");
                NavController navController8 = activity8.navController;
                if (navController8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                    throw null;
                }
                // Pop back to the destination, keeping it on the stack.
                // Listeners are told only when the pop actually removed something. If nothing
                // was popped, the stack and the listeners are left untouched.
                navController8.popBackStack(R.id.startFragment, false);
                return;
        }
    }
}
