/*
 * Shows a camera code scanner. onCreateView inflates the layout, and onViewCreated builds the
 * CodeScanner on the scanner view and wires a decode callback and a click handler. onResume starts
 * the preview and logs the screen, and onPause releases the scanner's resources. codeScanner stays
 * null until onViewCreated runs, and both onPause and onResume throw if it is still null.
 */
package by.peltelin.avid.android.avidreader.ui;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.fragments.ScanResultCallback;
import app.mainactions.ClickHandler;

import by.peltelin.avid.android.avidreader.R;
import by.peltelin.avid.android.avidreader.logging.Logging;

import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;

public final class ScanFragment extends Fragment {
    public static final int DEFAULT_VALUE = 0;

    public CodeScanner codeScanner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_scan, container, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflate(...)");
        return view;
    }

    @Override
    public void onPause() {
        // Resources are released before super.onPause, so the camera is freed while the fragment
        // is still active.
        CodeScanner qrScanner = this.codeScanner;
        if (qrScanner != null) {
            qrScanner.releaseResources();
            super.onPause();
        } else {
            // This raises UninitializedPropertyAccessException itself, so the throw null is never
            // reached.
            Intrinsics.throwUninitializedPropertyAccessException("codeScanner");
            throw null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        CodeScanner qrScanner = this.codeScanner;
        if (qrScanner != null) {
            // The preview is restarted on every resume because onPause released the scanner's
            // resources.
            qrScanner.startPreview();
            // Analytics are attached only when the context is present; otherwise an error is
            // logged and scanning continues.
            Logging.INSTANCE.logScreen("ScanFragment");
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("codeScanner");
        throw null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        CodeScannerView codeScannerView = (CodeScannerView) view.findViewById(R.id.scanner);
        FragmentActivity activity = requireActivity();
        // A new scanner is built each time the view is created, replacing any earlier one, and is
        // bound to the hosting activity.
        this.codeScanner = new CodeScanner(activity, codeScannerView);
        // The decode callback receives both the activity and this fragment.
        this.codeScanner.setDecodeCallback(new ScanResultCallback(activity, this));
        codeScannerView.setOnClickListener(new ClickHandler(1, this));
    }
}
