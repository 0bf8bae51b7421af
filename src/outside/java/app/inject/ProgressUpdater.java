/*
 * Updates a progress dialog's bar to a given value and maximum when run, setting the maximum first
 * and then the progress.
 */
package app.inject;

import android.os.Build;
import android.widget.ProgressBar;

import app.fragments.ProgressDialogFragment;
import app.mainactions.ProgressBarCompat;
import app.navigation.cache.ProgressDialogBinding;

import kotlinsupport.Intrinsics;

public final class ProgressUpdater implements Runnable {
    public final ProgressDialogFragment dialog;
    public final int progress;
    public final int max;

    public ProgressUpdater(ProgressDialogFragment dialog, int progress, int max) {
        this.dialog = dialog;
        this.progress = progress;
        this.max = max;
    }

    @Override
    public final void run() {
        ProgressDialogFragment dlg = this.dialog;

        Intrinsics.checkNotNullParameter(dlg, "$dlg");
        ProgressDialogBinding binding = dlg.binding;
        Intrinsics.checkNotNull(binding);
        ((ProgressBar) binding.progressBar).setMax(max);
        // From API 24 the progress is set through the animated helper; older versions set it
        // directly, without animation.
        if (Build.VERSION.SDK_INT >= 24) {
            ProgressDialogBinding binding2 = dlg.binding;
            Intrinsics.checkNotNull(binding2);
            ProgressBarCompat.setProgressAnimated((ProgressBar) binding2.progressBar, progress);
            return;
        }

        ProgressDialogBinding binding2 = dlg.binding;
        Intrinsics.checkNotNull(binding2);
        ((ProgressBar) binding2.progressBar).setProgress(progress);
    }
}
