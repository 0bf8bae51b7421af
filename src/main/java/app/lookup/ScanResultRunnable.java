package app.lookup;

import android.app.Activity;

import by.peltelin.avid.android.avidreader.activity.MainActivity;
import by.peltelin.avid.android.avidreader.ui.ScanFragment;

import com.google.zxing.Result;

/**
 * What a read code does, run on the UI thread (app/fragments/ScanResultCallback posts it): kind 4 hands the code's
 * text to MainActivity.decodedResult, which follows its link.
 */
public final class ScanResultRunnable implements Runnable {
    public final ScanFragment fragment;
    public final Activity activity;
    public final Result result;
    public final int kind;

    public ScanResultRunnable(ScanFragment fragment, Activity activity, Result result, int kind) {
        this.fragment = fragment;
        this.activity = activity;
        this.result = result;
        this.kind = kind;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ((MainActivity) this.activity).decodedResult(this.result.getText());
    }
}
