// Stand-in for the code-scanner library's (com.budiyev) scan modes, which no registry here serves: the mode that
// features/qrscanner/QRCodeScannerScreen sets (one code, then the scanner stops).
package com.budiyev.android.codescanner;

public enum ScanMode {
    SINGLE
}
