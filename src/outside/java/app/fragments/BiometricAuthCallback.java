package app.fragments;

import android.view.View;
import android.widget.Toast;

import app.inject.AppDialogManager;
import app.inject.ProgressTracker;
import app.ui.DialogConfig;

import by.peltelin.avid.android.avidreader.R;
import by.peltelin.avid.android.avidreader.ui.StartFragment;

import p.s_2;

/**
 * Authentication callbacks. a1 shows the error as a message, b1 shows a short toast, and c1 sets
 * up the progress tracker and shows the progress dialog.
 */
public final class BiometricAuthCallback extends j5.a_2 {
    public final StartFragment fragment;
    public final View view;

    public BiometricAuthCallback(StartFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void a1(int errorCode, CharSequence errString) {
        StartFragment fragment = this.fragment;
        AppDialogManager appDialogManager = fragment.appDialogManager;
        String message = fragment.S().getResources().getString(R.string.biometric_error_fmt, new Object[]{errString});
        X5.k_2.u0(appDialogManager, this.view, message, null, false, 48);
    }

    @Override
    public void b1() {
        // 0 is Toast.LENGTH_SHORT. The text is a literal, not a string resource.
        Toast.makeText(this.fragment.S(), "Authentication failed", 0).show();
    }

    @Override
    public void c1(s_2 result) {
        StartFragment fragment = this.fragment;
        AppDialogManager appDialogManager = fragment.appDialogManager;
        ProgressTracker tracker = appDialogManager.getApp().getProgressTracker();
        View view = this.view;
        AuthResultDialogCallback listener = new AuthResultDialogCallback(fragment, view);
        // The tracker gets its listener before the dialog appears. The dialog's
        // StartFragmentClickListener with kind 2 clears both fields again.
        tracker.active = true;
        tracker.listener = listener;
        appDialogManager = fragment.appDialogManager;

        String title = fragment.q(R.string.auth_progress_title);
        String message = fragment.q(R.string.auth_progress_message);
        AppDialogManager.showProgressDialog(appDialogManager, fragment, new DialogConfig(title, message, 0, false, 60), new StartFragmentClickListener(fragment, 2));
    }
}
