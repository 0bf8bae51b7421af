/*
 * Holds the callback that closes the details feature. Both constructor arguments are null-checked,
 * and either check throws before anything is stored, but only the callback is kept.
 */
package app.details;

import app.navigation.NavController;

import app.functions.Function0;

import app.intrinsics.Intrinsics;

public final class DetailsFeatureHolder {
  public final Function0 onCloseDetailsFeature;

  public DetailsFeatureHolder(NavController navController, Function0 onCloseDetailsFeature) {
    Intrinsics.checkNotNullParameter(navController, "navController");
    Intrinsics.checkNotNullParameter(onCloseDetailsFeature, "onCloseDetailsFeature");
    this.onCloseDetailsFeature = onCloseDetailsFeature;
  }
}
