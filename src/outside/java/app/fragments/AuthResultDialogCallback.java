package app.fragments;

import android.view.View;

import app.inject.AppDialogManager;
import app.ui.AuthResultListener;
import app.ui.HceResponse;

import by.peltelin.avid.android.avidreader.R;
import by.peltelin.avid.android.avidreader.ui.StartFragment;

/**
 * Handles the authentication result after the progress dialog from BiometricAuthCallback.c1.
 */
public final class AuthResultDialogCallback implements AuthResultListener {
    public final StartFragment fragment;
    public final View view;

    public AuthResultDialogCallback(StartFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onResult(HceResponse result) {
        StartFragment fragment = this.fragment;
        AppDialogManager appDialogManager = fragment.appDialogManager;

        // The dialog is hidden for both outcomes before any message is shown.
        AppDialogManager.hideProgressDialog(appDialogManager);

        if (result.success) {
            String message = fragment.q(R.string.auth_success);

            AppDialogManager appDialogManager1 = fragment.appDialogManager;
            X5.k_2.u0(appDialogManager1, this.view, message, null, false, 48);
        } else {
            // result.message is the format argument of card_read_error, e.g. "timeout" fills its
            // placeholder.
            Object[] formatArgs = {result.message};
            String message = fragment.S().getResources().getString(R.string.card_read_error, formatArgs);

            appDialogManager = fragment.appDialogManager;

            NoOpClickListener listener = new NoOpClickListener();
            X5.k_2.u0(appDialogManager, this.view, message, listener, false, 48);
        }

    }

}
