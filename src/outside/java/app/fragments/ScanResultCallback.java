package app.fragments;

import android.app.Activity;

import app.lookup.ScanResultRunnable;
import app.scan.ScanCallback;
import app.scan.ScanResult;

import by.peltelin.avid.android.avidreader.ui.ScanFragment;

import E1.t_2;

/**
 * Passes each scan result to a ScanResultRunnable run on the activity's UI thread, so the fragment
 * is touched only there.
 */
public final class ScanResultCallback implements ScanCallback {
    public final t_2 activity;
    public final ScanFragment fragment;

    public ScanResultCallback(t_2 activity, ScanFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void onScanResult(ScanResult result) {
        int defaultValue = ScanFragment.DEFAULT_VALUE;
        Activity activity = this.activity;
        ScanFragment fragment = this.fragment;
        activity.runOnUiThread(new ScanResultRunnable(fragment, activity, result, 4));
    }
}
