// Stand-in for the camera preview view of the code-scanner library (com.budiyev), which no registry here serves: the
// view that ui/ScanFragment's layout (fragment_scan) holds. There is no camera here: it is a plain, empty view.
package com.budiyev.android.codescanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class CodeScannerView extends FrameLayout {
    public CodeScannerView(Context context) {
        super(context);
    }

    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
