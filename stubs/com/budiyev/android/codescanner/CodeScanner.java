// Stand-in for the scanner of the code-scanner library (com.budiyev), which no registry here serves: the members that
// ui/ScanFragment and features/qrscanner/QRCodeScannerScreen call. There is no camera here: the preview shows nothing
// and no code is ever decoded, so neither callback is ever called.
package com.budiyev.android.codescanner;

import android.content.Context;

public final class CodeScanner {
    private boolean autoFocusEnabled = true;
    private boolean autoFocusButtonVisible = true;
    private ScanMode scanMode = ScanMode.SINGLE;
    private DecodeCallback decodeCallback;
    private ErrorCallback errorCallback;

    public CodeScanner(Context context, CodeScannerView view) {
    }

    public boolean isAutoFocusEnabled() {
        return autoFocusEnabled;
    }

    public void setAutoFocusEnabled(boolean enabled) {
        autoFocusEnabled = enabled;
    }

    public boolean isAutoFocusButtonVisible() {
        return autoFocusButtonVisible;
    }

    public void setAutoFocusButtonVisible(boolean visible) {
        autoFocusButtonVisible = visible;
    }

    public ScanMode getScanMode() {
        return scanMode;
    }

    public void setScanMode(ScanMode mode) {
        scanMode = mode;
    }

    /** Kept for a decoded code: with no camera, none comes. */
    public void setDecodeCallback(DecodeCallback callback) {
        decodeCallback = callback;
    }

    /** Kept for a camera failure: with no camera, none comes. */
    public void setErrorCallback(ErrorCallback callback) {
        errorCallback = callback;
    }

    /** Starts the camera preview: with no camera, nothing to show. */
    public void startPreview() {
    }

    /** Stops the preview and releases the camera: none is held. */
    public void releaseResources() {
    }
}
