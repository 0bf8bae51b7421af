/*
 * Handles the three outcomes of a biometric prompt on the start screen. An error shows the
 * formatted error text as a message, and a failed attempt shows only a short toast. Success starts
 * HCE presentation with an AuthResultDialogCallback that will later hide the progress dialog and
 * report the outcome. It then shows that progress dialog, wired to a StartFragmentClickListener of
 * kind 2 that ends the presentation.
 */
package app.fragments;

import android.view.View;
import android.widget.Toast;

import androidx.biometric.BiometricPrompt;
import by.peltelin.avid.android.avidreader.app.AppDialogManager;
import by.peltelin.avid.android.avidreader.app.HceManager;
import by.peltelin.avid.android.avidreader.intf.ProgressViewer;

import by.peltelin.avid.android.avidreader.R;
import by.peltelin.avid.android.avidreader.ui.StartFragment;


public final class BiometricAuthCallback extends BiometricPrompt.AuthenticationCallback {
    public final StartFragment fragment;
    public final View view;

    public BiometricAuthCallback(StartFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        StartFragment fragment = this.fragment;
        AppDialogManager appDialogManager = fragment.appDialogManager;
        String message = fragment.requireContext().getResources().getString(R.string.biometric_error_fmt, new Object[]{errString});
        appDialogManager.showMessage(this.view, message, null, 0, false, null);
    }

    @Override
    public void onAuthenticationFailed() {
        // The duration argument 0 is Toast.LENGTH_SHORT; nothing else changes, so the prompt's
        // state is left as the library keeps it.
        Toast.makeText(this.fragment.requireContext(), "Authentication failed", 0).show();
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        StartFragment fragment = this.fragment;
        AppDialogManager appDialogManager = fragment.appDialogManager;
        HceManager tracker = appDialogManager.getToolApp().getHceManager();
        View view = this.view;
        AuthResultDialogCallback listener = new AuthResultDialogCallback(fragment, view);
        // Presentation starts before the progress dialog appears, and the callback created above
        // is the one that hides that dialog when the result arrives.
        tracker.startHcePresentation(listener);
        appDialogManager = fragment.appDialogManager;

        String title = fragment.getString(R.string.auth_progress_title);
        String message = fragment.getString(R.string.auth_progress_message);
        // Kind 2 of StartFragmentClickListener calls finishHcePresentation, so when the dialog
        // invokes this listener the presentation begun above is stopped.
        appDialogManager.showProgressDialog(fragment, new ProgressViewer.ProgressParameters(title, message, 0, false, false, false), null, new StartFragmentClickListener(fragment, 2));
    }
}
