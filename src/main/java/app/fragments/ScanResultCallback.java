/*
 * Receives each barcode decoded by the code scanner and hands the zxing Result, together with the
 * scan fragment and its activity, to a ScanResultRunnable of kind 4.
 */
package app.fragments;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import app.lookup.ScanResultRunnable;

import by.peltelin.avid.android.avidreader.ui.ScanFragment;

import com.budiyev.android.codescanner.DecodeCallback;
import com.google.zxing.Result;

public final class ScanResultCallback implements DecodeCallback {
    public final FragmentActivity activity;
    public final ScanFragment fragment;

    public ScanResultCallback(FragmentActivity activity, ScanFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void onDecoded(Result result) {
        Activity activity = this.activity;
        ScanFragment fragment = this.fragment;
        // runOnUiThread makes the runnable handle the result on the UI thread, whichever thread
        // the decoder calls from.
        activity.runOnUiThread(new ScanResultRunnable(fragment, activity, result, 4));
    }
}
