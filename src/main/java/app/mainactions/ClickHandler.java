package app.mainactions;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import com.budiyev.android.codescanner.CodeScanner;
import by.peltelin.avid.android.avidreader.ui.ScanFragment;

/**
 * One click listener shared by several targets. kind decides how target is cast, so a kind paired
 * with the wrong target type throws ClassCastException on click.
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
            case 1:
                ScanFragment scanFragment = (ScanFragment) this.target;
                int i = ScanFragment.DEFAULT_VALUE;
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
            default:
                return;
        }
    }
}
