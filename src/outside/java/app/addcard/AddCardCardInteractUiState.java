/*
 * Immutable value describing the card interaction screen: its phase, a progress float and an
 * optional error text. Equality and hashing cover all three fields, so holders such as a state
 * flow compare states by value rather than by reference.
 */
package app.addcard;

import app.dispatch.StringHelper;

import numeric.FloatHashCombiner;

import runtime.Intrinsics;

public final class AddCardCardInteractUiState {
   public final String errorText;
   public final InteractionPhase interactionPhase;
   public final float progress;

   /**
    * Default state with phase WAITING, progress 0 and no error text; the reset coroutine installs
    * a new instance of it.
    */
   public AddCardCardInteractUiState() {
      this(InteractionPhase.WAITING, 0.0F, (String)null);
   }

   public AddCardCardInteractUiState(InteractionPhase interactionPhase, float progress, String errorText) {
      Intrinsics.checkNotNullParameter(interactionPhase, "interactionPhase");
      this.interactionPhase = interactionPhase;
      this.progress = progress;
      this.errorText = errorText;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof AddCardCardInteractUiState)) {
         return false;
      } else {
         AddCardCardInteractUiState state = (AddCardCardInteractUiState)other;
         if (this.interactionPhase != state.interactionPhase) {
            return false;
         } else if (Float.compare(this.progress, state.progress) != 0) {
            return false;
         } else {
            return Intrinsics.areEqual(this.errorText, state.errorText);
         }
      }
   }

   @Override
   public final int hashCode() {
      // The phase hash times 31 is combined with progress by FloatHashCombiner, and then the error
      // text's hash is added, counting 0 for null.
      return FloatHashCombiner.combine(this.progress, this.interactionPhase.hashCode() * 31, 31) + (this.errorText == null ? 0 : this.errorText.hashCode());
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("AddCardCardInteractUiState(interactionPhase=");
      builder.append(this.interactionPhase);
      builder.append(", progress=");
      builder.append(this.progress);
      builder.append(", errorText=");
      return StringHelper.appendAndClose(builder, this.errorText, ")");
   }
}
