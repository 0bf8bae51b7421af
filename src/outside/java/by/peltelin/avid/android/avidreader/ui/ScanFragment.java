package by.peltelin.avid.android.avidreader.ui;

import app.mainactions.ClickHandler;

import app.inject.CardReaderCallback;

import fragment.BaseFragment;
import fragment.HostActivity;

import scanner.QrScanner;

import app.analytics2.AnalyticsLogger;

import kotlin.jvm.internal.Intrinsics;

import app.fragments.ScanResultCallback;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import by.peltelin.avid.android.avidreader.R;
import by.peltelin.avid.android.avidreader.app.AvApp;

import com.budiyev.android.codescanner.CodeScannerView;
import com.google.firebase.analytics.FirebaseAnalytics;

import logging.Logger;

import taglog.TagLogger;

/**
 * codeScanner is set in onViewCreated; onPause and onResume throw if it is still unset.
 */
public final class ScanFragment extends BaseFragment {

    public QrScanner codeScanner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_scan, container, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflate(...)");
        return view;
    }

    @Override
    public void onPause() {
        QrScanner qrScanner = this.codeScanner;
        if (qrScanner != null) {
            // The scanner stops before super.onPause(); if it is unset, super.onPause() is never
            // reached.
            qrScanner.stop();
            super.onPause();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("codeScanner");
            throw null;
        }
    }

    @Override
    public void onResume() {
        // super.onResume() runs first, then scanning starts.
        super.onResume();
        QrScanner qrScanner = this.codeScanner;
        if (qrScanner != null) {
            qrScanner.start();
            Logger logger = new TagLogger("ScanFragment", 5);
            // Analytics are attached only when both the context and the app are present; otherwise
            // an error is logged and scanning continues.
            CardReaderCallback cardReaderCallback = AnalyticsLogger.analyticsContext;
            AvApp app;
            if (cardReaderCallback != null && (app = cardReaderCallback.app) != null) {
                FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(app);
                Intrinsics.checkNotNullExpressionValue(analytics, "getInstance(...)");
                logger.setAnalytics(analytics);
            } else {
                Log.e("EID.BY", "Trying to use analytics() method without providing context");
            }
            Log.i("EID.BY", "On Screen: ".concat("ScanFragment"));
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("codeScanner");
        throw null;
    }

    @Override
    public void onViewCreated(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The cast relies on R.id.scanner in fragment_scan being a CodeScannerView.
        CodeScannerView codeScannerView = (CodeScannerView) view.findViewById(R.id.scanner);
        HostActivity activity = requireActivity();
        // Each new view gets a new scanner, replacing any earlier one.
        this.codeScanner = new QrScanner(activity, codeScannerView);
        this.codeScanner.setCallback(new ScanResultCallback(activity, this));
        codeScannerView.setOnClickListener(new ClickHandler(1, this));
    }
}
