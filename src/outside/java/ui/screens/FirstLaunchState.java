/*
 * Holds the navigation controller and the callback that closes the first-launch feature, both
 * required to be non-null at construction.
 */
package ui.screens;

import checks.Intrinsics;

import functions.Function0;

import navigation.NavController;

public final class FirstLaunchState {
    public final Function0 onCloseFirstLaunch;
    public final NavController navController;

    public FirstLaunchState(NavController navController, Function0 function0) {
        Intrinsics.checkParameter(navController, "navController");
        Intrinsics.checkParameter(function0, "onCloseFirstLaunchFeature");
        this.navController = navController;
        this.onCloseFirstLaunch = function0;
    }
}
