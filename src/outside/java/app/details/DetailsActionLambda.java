/*
 * Two-argument composable lambda that draws one of two screens with the same pair of actions,
 * chosen by variant.
 */
package app.details;

import app.runtime.Composer;
import app.runtime.ComposeUtilsKt;

import app.types.Unit;

import app.functions.Function0;
import app.functions.Function2;

import app.jvm.Lambda;

import app.compose.UiFunctions;
import app.shared.Helpers;

public final class DetailsActionLambda extends Lambda implements Function2 {
  public final int variant;

  public final Function0 firstAction;

  public final Function0 secondAction;

  public final int changedFlags;

  public DetailsActionLambda(Function0 firstAction, Function0 secondAction, int changedFlags, int variant) {
    super(2);
    this.variant = variant;
    this.firstAction = firstAction;
    this.secondAction = secondAction;
    this.changedFlags = changedFlags;
  }

  @Override
  public final Object invoke(Object composer, Object changed) {
    Unit unit;
    unit = Unit.INSTANCE;
    Composer current = (Composer) composer;
    ((Number) changed).intValue();
    // Variant 0 draws the details screen and every other value draws the card emulation screen.
    // Both pass the stored flags with bit 0 forced on through updateChangedFlags, so 4 becomes 5.
    // The incoming changed argument is only unboxed.
    switch (variant) {
      case 0:
        UiFunctions.detailsScreen(firstAction, secondAction, current, ComposeUtilsKt.updateChangedFlags(changedFlags | 1));
        break;
      default:
        Helpers.CardEmulationScreen(firstAction, secondAction, current, ComposeUtilsKt.updateChangedFlags(changedFlags | 1));
    }
    return unit;
  }
}
