package app.mainactions;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.internal.ClearTextIconDelegate;
import app.internal.DropdownIconDelegate;
import app.internal.Intrinsics;
import app.internal.PasswordToggleIconDelegate;
import app.nfc.NfcPrompt;
import app.scanner.CodeScanner;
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
            case 0:
                NfcPrompt state = (NfcPrompt) this.target;
                // Kind 0 only logs the user's acknowledgement and changes no state.
                Log.i("MainActivity", "checkNfc - ok from user on " + state);
                return;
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
            case 2:
                ClearTextIconDelegate clearTextDelegate = (ClearTextIconDelegate) this.target;
                EditText editText = clearTextDelegate.editText;
                // Kind 2 does nothing when no EditText is attached. Otherwise it clears the text
                // and then updates the icon state.
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    clearTextDelegate.refreshIconState();
                    return;
                }
                return;
            case 3:
                ((DropdownIconDelegate) this.target).toggleDropdown();
                return;
            default:
                PasswordToggleIconDelegate passwordDelegate = (PasswordToggleIconDelegate) this.target;
                TextView textView = passwordDelegate.editText;
                if (textView != null) {
                    // The selection end is read before the masking changes and put back
                    // afterwards. It is restored only when it is not -1, which means there is no
                    // selection.
                    int selectionEnd = textView.getSelectionEnd();
                    TextView textView2 = passwordDelegate.editText;
                    // Toggles masking: removes it when the password transformation is active, and
                    // applies it otherwise.
                    if (textView2 != null && (textView2.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        passwordDelegate.editText.setTransformationMethod(null);
                    } else {
                        passwordDelegate.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        passwordDelegate.editText.setSelection(selectionEnd);
                    }
                    passwordDelegate.refreshIconState();
                    return;
                }
                return;
        }
    }
}
