// Stand-in for the code-scanner library's (com.budiyev) decode callback, which no registry here serves: the type that
// features/qrscanner/QRCodeScannerScreen hands the scanner. The result is zxing's (a served library).
package com.budiyev.android.codescanner;

import com.google.zxing.Result;

public interface DecodeCallback {
    void onDecoded(Result result);
}
