// Stand-in for the decode callback of the code-scanner library (com.budiyev), which no registry here serves: what
// CodeScanner calls with each code it decodes, on its decoder thread. The result is zxing's (a served library).
package com.budiyev.android.codescanner;

import com.google.zxing.Result;

public interface DecodeCallback {
    void onDecoded(Result result);
}
