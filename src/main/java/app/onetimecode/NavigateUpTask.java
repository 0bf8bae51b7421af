/*
 * Runnable that, when run, moves the given fragment's navigation back up one destination through
 * the NavController found for that fragment.
 */
package app.onetimecode;

import kotlin.jvm.internal.Intrinsics;

import androidx.navigation.fragment.NavHostFragment;

import by.peltelin.avid.android.avidreader.features.onetimecode.OneTimeCodeFragment;

public final class NavigateUpTask implements Runnable {

    public final OneTimeCodeFragment fragment;
    public final int mode;

    public NavigateUpTask(OneTimeCodeFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        OneTimeCodeFragment fragment = this.fragment;
        // Every mode value takes the same path, and checkNotNullParameter throws if the fragment
        // is null before navigateUp is reached.
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                NavHostFragment.findNavController(fragment).navigateUp();
                return;
            default:
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                NavHostFragment.findNavController(fragment).navigateUp();
                return;
        }
    }
}
