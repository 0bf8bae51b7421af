/*
 * Composes one destination screen of the card-management navigation graph for a back stack entry.
 * The library calls the three-argument invoke with the entry, a Composer and boxed changed flags.
 * That invoke casts the first two, unboxes and drops the flags, and passes on to the two-argument
 * invoke, which switches on variant and calls that screen's composable with the shared navigator.
 * The entry is only checked for null and never handed to a screen, so no route arguments reach the
 * screens through this class.
 */
package app.manage.navigation;

import androidx.compose.runtime.Composer;

import androidx.navigation.NavBackStackEntry;

import by.peltelin.avid.android.avidreader.features.manage.ManageCardNavActions;
import by.peltelin.avid.android.avidreader.features.manage.card.ManageCardInteractScreenKt;
import by.peltelin.avid.android.avidreader.features.manage.error.ManageCardErrorScreenKt;
import by.peltelin.avid.android.avidreader.features.manage.list.ManageCardOperationListScreenKt;
import by.peltelin.avid.android.avidreader.features.manage.pin.ManageCardPinInputScreenKt;
import by.peltelin.avid.android.avidreader.features.manage.savepin.ManageCardSavePinScreenKt;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

// The variant picks which destination screen is composed for the back stack entry
public final class ManageCardNavHostLambda extends Lambda<Unit> implements kotlin.jvm.functions.Function3<Object, Object, Object, Unit> {
    /**
     * Variants 0 to 3 each pick a screen; 4 and any other value fall to the default screen: 0 PIN
     * input, 1 card interaction, 2 operation list, 3 save PIN, 4 error.
     */
    public final int variant;
    /**
     * Passed unchanged to whichever screen the variant picks, and fixed for the lifetime of this
     * lambda.
     */
    public final ManageCardNavActions $navigator;

    /**
     * super(3) declares arity three for Function3, matching the entry, composer and changed
     * arguments.
     */
    public ManageCardNavHostLambda(ManageCardNavActions navigator, int variant) {
        super(3);
        this.variant = variant;
        this.$navigator = navigator;
    }

    public final void invoke(NavBackStackEntry entry, Composer composer) {
        int variant = this.variant;
        ManageCardNavActions navigator = $navigator;
        switch (variant) {
            case 0:
                // Throws before anything is composed if a null entry is handed in; every branch
                // begins with this same check.
                Intrinsics.checkNotNullParameter(entry, "it");
                ManageCardPinInputScreenKt.ManageCardPinInputScreen(navigator, null, composer, 8, 2);
                return;
            case 1:
                Intrinsics.checkNotNullParameter(entry, "it");
                ManageCardInteractScreenKt.ManageCardInteractScreen(navigator, null, composer, 8, 2);
                return;
            case 2:
                Intrinsics.checkNotNullParameter(entry, "it");
                ManageCardOperationListScreenKt.ManageCardOperationListScreen(navigator, null, composer, 8, 2);
                return;
            case 3:
                Intrinsics.checkNotNullParameter(entry, "it");
                ManageCardSavePinScreenKt.ManageCardSavePinScreen(navigator, null, composer, 8, 2);
                return;
            default:
                Intrinsics.checkNotNullParameter(entry, "it");
                ManageCardErrorScreenKt.ManageCardErrorScreen(navigator, null, composer, 8, 2);
                return;
        }
    }

    @Override
    public final Unit invoke(Object entry, Object composer, Object changed) {
        // Shared by every branch, which all return it because Function3 must return a value.
        Unit unit = Unit.INSTANCE;
        switch (variant) {
            case 0:
                {
                    // Wrong argument types fail with ClassCastException here; the changed value is
                    // unboxed only to be dropped, so it never reaches the screens.
                    NavBackStackEntry backStackEntry = (NavBackStackEntry) entry;
                    Composer composerArg = (Composer) composer;
                    ((Number) changed).intValue();
                    invoke(backStackEntry, composerArg);
                    return unit;
                }
            case 1:
                {
                    NavBackStackEntry backStackEntry = (NavBackStackEntry) entry;
                    Composer composerArg = (Composer) composer;
                    ((Number) changed).intValue();
                    invoke(backStackEntry, composerArg);
                    return unit;
                }
            case 2:
                {
                    NavBackStackEntry backStackEntry = (NavBackStackEntry) entry;
                    Composer composerArg = (Composer) composer;
                    ((Number) changed).intValue();
                    invoke(backStackEntry, composerArg);
                    return unit;
                }
            case 3:
                {
                    NavBackStackEntry backStackEntry = (NavBackStackEntry) entry;
                    Composer composerArg = (Composer) composer;
                    ((Number) changed).intValue();
                    invoke(backStackEntry, composerArg);
                    return unit;
                }
            // All five branches are identical, because the screen is chosen a second time inside
            // the two-argument invoke; this default also serves variants outside 0 to 3.
            default:
                {
                    NavBackStackEntry backStackEntry = (NavBackStackEntry) entry;
                    Composer composerArg = (Composer) composer;
                    ((Number) changed).intValue();
                    invoke(backStackEntry, composerArg);
                    return unit;
                }
        }
    }
}
