/*
 * On click, reads the checked button of the dialog's language radio group, maps its id to a
 * Locale, closes the sheet and passes that Locale to onConfirm.
 */
package app.mainactions;

import android.view.View;
import android.widget.RadioGroup;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import by.peltelin.avid.android.avidreader.R;

import java.util.Locale;
import java.util.Map;

public final class LanguageSelectClickListener implements View.OnClickListener {
    public final BottomSheetDialog bottomSheetDialog;
    public final Map languageMap;
    public final Function1 onConfirm;

    public LanguageSelectClickListener(BottomSheetDialog dialog, Map map, Function1 switchLambda) {
        this.bottomSheetDialog = dialog;
        this.languageMap = map;
        this.onConfirm = switchLambda;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BottomSheetDialog bottomSheetDialog = this.bottomSheetDialog;
        Intrinsics.checkNotNullParameter(bottomSheetDialog, "$bottomSheetDialog");
        Map map = this.languageMap;
        Intrinsics.checkNotNullParameter(map, "$map");
        Function1 onConfirm = this.onConfirm;
        Intrinsics.checkNotNullParameter(onConfirm, "$onConfirm");
        RadioGroup radioGroup = (RadioGroup) bottomSheetDialog.findViewById(R.id.languagesRadioGroup);
        // Falls back to Locale.getDefault() when the group is not found (the key is null) or when
        // the id is not a map key, such as -1 when nothing is checked. A key that maps to null
        // returns null and fails the check below.
        Locale locale = (Locale) map.getOrDefault(radioGroup != null ? Integer.valueOf(radioGroup.getCheckedRadioButtonId()) : null, Locale.getDefault());
        // The sheet is cancelled before onConfirm runs, so the callback always sees it closed.
        bottomSheetDialog.cancel();
        Intrinsics.checkNotNull(locale);
        onConfirm.invoke(locale);
    }
}
