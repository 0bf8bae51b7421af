/*
 * Wraps the display of a progress dialog for a MainActivity. Construction shows the dialog through
 * the activity's AppDialogManager, and close hides it. Before closing, a caller may set
 * pendingLaunch, which makes close start a DelayedRefreshJob for the activity. A caller may also
 * set resultKey, which close passes with the activity's root view to u0 when it is non-null and x1
 * returns false for it.
 */
package app.fragments;

import app.inject.AppDialogManager;
import app.mainactions.DelayedRefreshJob;
import app.ui.DialogConfig;
import app.ui.ProgressViewer;

import by.peltelin.avid.android.avidreader.activity.MainActivity;

import card.commander.CardCommander;

import java.io.Closeable;

import app.coroutines2.M_2;

public final class ProgressSession implements Closeable {
    public String resultKey;
    public boolean pendingLaunch;
    public final ProgressViewer progressViewer;

    public ProgressSession(ProgressViewer progressViewer, DialogConfig config, CardCommander callback) {
        this.progressViewer = progressViewer;
        // The viewer must be a MainActivity; any other ProgressViewer fails this cast with
        // ClassCastException.
        MainActivity activity = (MainActivity) progressViewer;
        AppDialogManager dialogManager = activity.appDialogManager;
        AppDialogManager.showProgressDialog(dialogManager, activity, config, callback);
    }

    @Override
    public void close() {
        boolean shouldRefresh = pendingLaunch;
        String key = resultKey;
        MainActivity activity = (MainActivity) progressViewer;
        AppDialogManager dialogManager = activity.appDialogManager;
        AppDialogManager.hideProgressDialog(dialogManager);
        if (shouldRefresh) {
            g6.b_2.b0(U5.h_2.f(M_2.a), null, 0, new DelayedRefreshJob(activity, null), 3);
        }

        if (key != null && !r8.n_2.x1(key)) {
            AppDialogManager dialogManager2 = activity.appDialogManager;
            X5.k_2.u0(dialogManager2, MainActivity.getRootView(activity), key, null, false, 48);
        }
    }
}
