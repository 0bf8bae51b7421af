package app.fragments;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import app.binding.StartFragmentBinding;
import app.inject.AppDialogManager;
import app.inject.ProgressTracker;

import by.peltelin.avid.android.avidreader.R;
import by.peltelin.avid.android.avidreader.ui.StartFragment;

/**
 * kind 0 opens the card screen, kind 1 hides the card info, and any other kind clears the progress
 * tracker.
 */
public final class StartFragmentClickListener implements View.OnClickListener {
    public final int kind;
    public final StartFragment fragment;

    public StartFragmentClickListener(StartFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View it) {
        StartFragment fragment = this.fragment;
        switch (this.kind) {
            case 0 -> {
                int initialState = StartFragment.INITIAL_STATE;
                int navHostState = NavHostFragment.u0;
                e5.n_2.g(fragment).k(R.id.cardFragment, null);
            }
            case 1 -> {
                int initialState = StartFragment.INITIAL_STATE;
                StartFragmentBinding binding = fragment.binding;
                // 8 is View.GONE. ShowCardInfoCoroutine makes the container visible again.
                binding.cardInfoContainer.setVisibility(8);
            }
            default -> {
                int initialState = StartFragment.INITIAL_STATE;
                AppDialogManager appDialogManager = fragment.appDialogManager;
                ProgressTracker tracker = appDialogManager.getApp().getProgressTracker();
                // Resets both fields set in BiometricAuthCallback.c1. That method passes an
                // instance with kind 2 as the progress dialog's callback.
                tracker.active = false;
                tracker.listener = null;
            }

        }

    }
}
