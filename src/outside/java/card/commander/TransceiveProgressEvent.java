/*
 * Immutable event for one step of a card exchange: its ProgressType, the operation name and an
 * operation number. CardProgressProcessor passes the name and type to the current command's step
 * counter. The number takes part only in equality, hashing and the text form.
 */
package card.commander;

import strings.HashCombiner;

public final class TransceiveProgressEvent {
   public final ProgressType type;
   public final int operationNumber;
   public final String opName;

   public TransceiveProgressEvent(ProgressType type, String opName, int operationNumber) {
      X5.k_2.t(opName, "opName");
      this.type = type;
      this.opName = opName;
      this.operationNumber = operationNumber;
   }

   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof TransceiveProgressEvent)) {
         return false;
      } else {
         TransceiveProgressEvent that = (TransceiveProgressEvent)other;
         if (this.type != that.type) {
            return false;
         } else if (!X5.k_2.d(this.opName, that.opName)) {
            return false;
         } else {
            return this.operationNumber == that.operationNumber;
         }
      }
   }

   public final int hashCode() {
      // Combines the same three fields that equals compares, using a multiplier of 31. type must
      // be non-null here, or this throws NullPointerException.
      return (this.type.hashCode() * 31 + this.opName.hashCode()) * 31 + this.operationNumber;
   }

   public final String toString() {
      StringBuilder builder = new StringBuilder("TransceiveProgressEvent(type=");
      builder.append(this.type);
      builder.append(", opName=");
      builder.append(this.opName);
      builder.append(", operationNumber=");
      return HashCombiner.appendValue(builder, this.operationNumber, ")");
   }
}
