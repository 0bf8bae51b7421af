/*
 * One click listener for several start-screen actions, chosen by kind. Kind 0 navigates to the
 * card screen and kind 1 hides the hint view. Any other value finishes the running HCE
 * presentation through the app's HceManager; BiometricAuthCallback uses kind 2 for its progress
 * dialog.
 */
package app.fragments;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import by.peltelin.avid.android.avidreader.databinding.FragmentStartBinding;
import by.peltelin.avid.android.avidreader.app.AppDialogManager;
import by.peltelin.avid.android.avidreader.app.HceManager;

import by.peltelin.avid.android.avidreader.R;
import by.peltelin.avid.android.avidreader.ui.StartFragment;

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
                NavHostFragment.findNavController(fragment).navigate(R.id.cardFragment, null);
            }
            case 1 -> {
                FragmentStartBinding binding = fragment.binding;
                // 8 is View.GONE, so the hint also stops taking layout space.
                binding.hint.setVisibility(8);
            }
            default -> {
                AppDialogManager appDialogManager = fragment.appDialogManager;
                HceManager tracker = appDialogManager.getToolApp().getHceManager();
                // Reached for kind 2 and for any other unlisted kind.
                tracker.finishHcePresentation();
            }

        }

    }
}
