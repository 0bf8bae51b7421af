// Stand-in for the code-scanner library's (com.budiyev) error callback, which no registry here serves: the type that
// features/qrscanner/QRCodeScannerScreen hands the scanner.
package com.budiyev.android.codescanner;

public interface ErrorCallback {
    void onError(Throwable thrown);
}
