/*
 * Two shared navigation option blocks selected by getDomainSessionId. popUpToBlock marks a
 * pop-up-to as inclusive, and navigateLoadScreen pops back to the CRL_LOAD_SCREEN route using that
 * block.
 */
package ui.screens;

import checks.Intrinsics;

import functions.Function1;

import lambdas.Lambda;

import navigation.NavigateBuilder;
import navigation.PopUpToBuilder;

import stdlib.Unit;

public final class NavigationActions extends Lambda implements Function1 {

    /**
     * Declared before navigateLoadScreen, so it is already initialized whenever that block runs.
     */
    public static final NavigationActions popUpToBlock = new NavigationActions(0);
    public static final NavigationActions navigateLoadScreen = new NavigationActions(1);
    public final int getDomainSessionId;

    public NavigationActions(int i10) {
        super(1);
        this.getDomainSessionId = i10;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.getDomainSessionId) {
            case 0:
                PopUpToBuilder popUpTo = (PopUpToBuilder) obj;
                Intrinsics.checkParameter(popUpTo, "$this$popUpTo");
                popUpTo.inclusive = true;
                return unit;
            default:
                NavigateBuilder navigate = (NavigateBuilder) obj;
                Intrinsics.checkParameter(navigate, "$this$navigate");
                // Because popUpToBlock sets inclusive, the CRL_LOAD_SCREEN entry itself is also
                // removed, not just the entries above it.
                navigate.popUpTo("CRL_LOAD_SCREEN", popUpToBlock);
                return unit;
        }
    }
}
