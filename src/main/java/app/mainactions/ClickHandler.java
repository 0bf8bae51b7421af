package app.mainactions;

import android.util.Log;
import android.view.View;

import com.budiyev.android.codescanner.CodeScanner;
import kotlin.jvm.internal.Intrinsics;
import nfc.NfcState;
import by.peltelin.avid.android.avidreader.ui.ScanFragment;

/**
 * One click listener shared by several targets. kind decides how target is cast, so a kind paired
 * with the wrong target type throws ClassCastException on click. Kinds 2-4 were Material's text-field
 * end-icon delegates (clear text, dropdown, password toggle), which the library holds.
 */
public final class ClickHandler implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                NfcState state = (NfcState) this.target;
                // Kind 0 only logs the user's acknowledgement and changes no state.
                Log.i("MainActivity", "checkNfc - ok from user on " + state);
                return;
            case 1:
                ScanFragment scanFragment = (ScanFragment) this.target;
                Intrinsics.checkNotNullParameter(scanFragment, "this$0");
                CodeScanner codeScanner = scanFragment.codeScanner;
                // Kind 1 restarts the camera preview. The fragment's codeScanner must already be
                // set, or this throws.
                if (codeScanner != null) {
                    codeScanner.startPreview();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("codeScanner");
                    throw null;
                }
        }
    }
}
