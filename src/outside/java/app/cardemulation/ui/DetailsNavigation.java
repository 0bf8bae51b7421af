/*
 * Holds the callback that closes the details feature; the constructor rejects a null controller or
 * callback but keeps only the callback.
 */
package app.cardemulation.ui;

import O1.C_2;

import X5.Intrinsics;

import i8.Function0;

public final class DetailsNavigation {
    public final Function0 onCloseDetailsFeature;

    public DetailsNavigation(C_2 navController, Function0 onCloseDetailsFeature) {
        Intrinsics.checkNotNullParameter(navController, "navController");
        Intrinsics.checkNotNullParameter(onCloseDetailsFeature, "onCloseDetailsFeature");
        this.onCloseDetailsFeature = onCloseDetailsFeature;
    }
}
