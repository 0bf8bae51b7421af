/*
 * Receives the result of an HCE presentation started after biometric login on the start screen. It
 * hides the progress dialog tagged "ProgressDialog" and then shows one message through the
 * fragment's dialog manager: the auth_success text on success, or the card_read_error text built
 * from the result's message on failure.
 */
package app.fragments;

import android.view.View;

import by.peltelin.avid.android.avidreader.app.AppDialogManager;
import by.peltelin.avid.android.avidreader.intf.HceResult;
import by.peltelin.avid.android.avidreader.intf.HceResultReceiver;

import by.peltelin.avid.android.avidreader.R;
import by.peltelin.avid.android.avidreader.ui.StartFragment;

public final class AuthResultDialogCallback implements HceResultReceiver {
    public final StartFragment fragment;
    public final View view;

    public AuthResultDialogCallback(StartFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onFinish(HceResult result) {
        StartFragment fragment = this.fragment;
        AppDialogManager appDialogManager = fragment.appDialogManager;

        appDialogManager.hideProgressDialog("ProgressDialog");

        if (result.getSuccess()) {
            String message = fragment.getString(R.string.auth_success);

            AppDialogManager appDialogManager1 = fragment.appDialogManager;
            appDialogManager1.showMessage(this.view, message, null, 0, false, null);
        } else {
            // The failure text from the result is the single format argument of card_read_error.
            Object[] formatArgs = {result.getMessage()};
            String message = fragment.requireContext().getResources().getString(R.string.card_read_error, formatArgs);

            appDialogManager = fragment.appDialogManager;

            // Unlike the success branch, which passes null, the error message gets a
            // NoOpClickListener.
            appDialogManager.showMessage(this.view, message, new NoOpClickListener(), 0, false, null);
        }

    }

}
