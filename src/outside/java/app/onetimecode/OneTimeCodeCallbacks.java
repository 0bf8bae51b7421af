/*
 * Holds the two callbacks the one-time-code feature uses: one closes it and one receives a task
 * URL.
 */
package app.onetimecode;

import navigation.NavController;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class OneTimeCodeCallbacks {

    public final Function0 onCloseOneTimeCodeFeature;
    public final Function1 onReceiveTaskUrl;

    public OneTimeCodeCallbacks(NavController navController, Function0 onCloseOneTimeCodeFeature, Function1 onReceiveTaskUrl) {
        // Each argument must be non-null or the check throws; only the two functions are kept.
        Intrinsics.checkNotNullParameter(navController, "navController");
        Intrinsics.checkNotNullParameter(onCloseOneTimeCodeFeature, "onCloseOneTimeCodeFeature");
        Intrinsics.checkNotNullParameter(onReceiveTaskUrl, "onReceiveTaskUrl");
        this.onCloseOneTimeCodeFeature = onCloseOneTimeCodeFeature;
        this.onReceiveTaskUrl = onReceiveTaskUrl;
    }
}
