/*
 * Composable content for a navigation destination; it takes the back stack entry, the composer and
 * an int. getDomainSessionId picks the screen: 0 calls Z_2.p with the shared FirstLaunchState, and
 * any other value shows FirstLaunchErrorScreen with it.
 */
package ui.screens;

import androidx.lifecycle.Z_2;

import checks.Intrinsics;

import functions.Function3;

import app.util.AppHelpers;

import lambdas.Lambda;

import navigation.BackStackEntry;

import runtime.Composer;

import stdlib.Unit;

public final class FirstLaunchContent extends Lambda implements Function3 {

    /**
     * State handed to whichever screen is drawn.
     */
    public final FirstLaunchState gaugePosition;
    public final int getDomainSessionId;

    public FirstLaunchContent(FirstLaunchState firstLaunchState, int i10) {
        super(3);
        this.getDomainSessionId = i10;
        this.gaugePosition = firstLaunchState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Unit unit = Unit.INSTANCE;
        switch (this.getDomainSessionId) {
            case 0:
                BackStackEntry it = (BackStackEntry) obj;
                // The int argument on the next line is unboxed but not otherwise used.
                Composer recomposeReasonDescription = (Composer) obj2;
                ((Number) obj3).intValue();
                FirstLaunchState state = this.gaugePosition;
                // This inner switch reads the same selector as the outer one, so only its case 0
                // is reached from outer case 0.
                switch (this.getDomainSessionId) {
                    case 0:
                        Intrinsics.checkParameter(it, "it");
                        Z_2.p(state, null, recomposeReasonDescription, 8, 2);
                        break;
                    default:
                        Intrinsics.checkParameter(it, "it");
                        AppHelpers.FirstLaunchErrorScreen(state, null, recomposeReasonDescription, 8, 2);
                        break;
                }
                return unit;
            default:
                BackStackEntry it2 = (BackStackEntry) obj;
                Composer concernedEvent = (Composer) obj2;
                ((Number) obj3).intValue();
                FirstLaunchState state2 = this.gaugePosition;
                // Reached only for a nonzero selector, so only the default branch below runs.
                switch (this.getDomainSessionId) {
                    case 0:
                        Intrinsics.checkParameter(it2, "it");
                        Z_2.p(state2, null, concernedEvent, 8, 2);
                        break;
                    default:
                        Intrinsics.checkParameter(it2, "it");
                        AppHelpers.FirstLaunchErrorScreen(state2, null, concernedEvent, 8, 2);
                        break;
                }
                return unit;
        }
    }
}
