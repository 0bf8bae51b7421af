/*
 * Start-menu click listener that maps an action number to a screen. Action 0 opens the changelog,
 * 1 the one-time-code screen, 2 card management, 3 card details, and any other value card
 * emulation. Each navigation is skipped when the activity's currentFragment is already of the
 * target type. Otherwise a NavigateRunnable carrying its own destination code (4, 5, 6 or 3, which
 * differ from the action numbers) runs on the UI thread.
 */
package app.fragments;

import android.util.Log;
import android.view.View;

import app.mainactions.NavigateRunnable;

import by.peltelin.avid.android.avidreader.activity.MainActivity;
import by.peltelin.avid.android.avidreader.features.details.DetailsFragment;
import by.peltelin.avid.android.avidreader.features.emulation.CardEmulationFragment;
import by.peltelin.avid.android.avidreader.features.manage.ManageCardFragment;
import by.peltelin.avid.android.avidreader.features.onetimecode.OneTimeCodeFragment;
import by.peltelin.avid.android.avidreader.ui.StartFragment;

public final class StartMenuClickListener implements View.OnClickListener {
    public final int action;
    public final MainActivity mainActivity;

    public StartMenuClickListener(MainActivity mainActivity, int action) {
        this.action = action;
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View it) {
        switch (this.action) {
            case 0 -> {
                Log.d("StartFragment", "Add ID-card clicked");
                mainActivity.showChangelog();
            }
            case 1 -> {
                MainActivity activity = mainActivity;
                // The instanceof check avoids navigating again to the screen that is already
                // current.
                if (!(activity.currentFragment instanceof OneTimeCodeFragment)) {
                    activity.runOnUiThread(new NavigateRunnable(activity, 4));
                }
            }
            case 2 -> {
                MainActivity activity = mainActivity;
                if (!(activity.currentFragment instanceof ManageCardFragment)) {
                    activity.runOnUiThread(new NavigateRunnable(activity, 5));
                }
            }
            case 3 -> {
                Log.d("StartFragment", "Status clicked");
                MainActivity activity = mainActivity;
                if (!(activity.currentFragment instanceof DetailsFragment)) {
                    activity.runOnUiThread(new NavigateRunnable(activity, 6));
                }
            }
            // Any action outside 0 to 3 lands here, so an unexpected value opens card emulation.
            default -> {
                Log.d("StartFragment", "Present HCE clicked");
                MainActivity activity = mainActivity;
                if (!(activity.currentFragment instanceof CardEmulationFragment)) {
                    activity.runOnUiThread(new NavigateRunnable(activity, 3));
                }
            }

        }

    }
}
