// Stand-in for the scanner of the code-scanner library (com.budiyev), which no registry here serves: the members that
// ui/ScanFragment calls. There is no camera here: the preview shows nothing and no code is ever decoded.
package com.budiyev.android.codescanner;

import android.content.Context;

public final class CodeScanner {
    public CodeScanner(Context context, CodeScannerView view) {
    }

    /** Starts the camera preview: with no camera, nothing to show. */
    public void startPreview() {
    }

    /** Stops the preview and releases the camera: none is held. */
    public void releaseResources() {
    }
}
