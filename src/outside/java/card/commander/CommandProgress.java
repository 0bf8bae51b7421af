/*
 * Immutable value that says how far a card command has got: its type, the steps done, the total
 * steps and a precomputed fraction. Equality, hashing and the text form use only the type and the
 * two counts, because progress is derived from them.
 */
package card.commander;

import strings.HashCombiner;

import app.card.commands.CardOperationType;

public final class CommandProgress {
   public final float progress;
   public final int currentProgressOps;

   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof CommandProgress)) {
         return false;
      } else {
         CommandProgress that = (CommandProgress)other;
         if (this.commandType != that.commandType) {
            return false;
         } else if (this.currentProgressOps != that.currentProgressOps) {
            return false;
         } else {
            return this.totalProgressOps == that.totalProgressOps;
         }
      }
   }

   public final int hashCode() {
      // Combines the fields with the usual multiplier of 31. commandType must be non-null here, or
      // this throws NullPointerException.
      return (this.commandType.hashCode() * 31 + this.currentProgressOps) * 31 + this.totalProgressOps;
   }

   public final String toString() {
      StringBuilder builder = new StringBuilder("CommandProgress(commandType=");
      builder.append(this.commandType);
      builder.append(", currentProgressOps=");
      builder.append(this.currentProgressOps);
      builder.append(", totalProgressOps=");
      return HashCombiner.appendValue(builder, this.totalProgressOps, ")");
   }

   public final int totalProgressOps;
   public final CardOperationType commandType;

   public CommandProgress(CardOperationType commandType, int currentProgressOps, int totalProgressOps) {
      this.commandType = commandType;
      this.currentProgressOps = currentProgressOps;
      this.totalProgressOps = totalProgressOps;
      // Float division, so 3 of 12 gives 0.25 rather than 0. A total of 0 gives NaN or Infinity
      // instead of throwing.
      this.progress = (float)currentProgressOps / (float)totalProgressOps;
   }
}
