/*
 * Holds the message and code of an error, decoded by OneTimeCodeServerErrorSerializer. Its only
 * constructor takes a bit mask and accepts the two strings only when both were read. equals,
 * hashCode and toString all cover exactly these two fields, so any two errors with the same
 * message and code are interchangeable.
 */
package app.network.session;

import intrinsics.Intrinsics;

import app.dispatch.StringHelper;
import app.shared.Helpers;

public final class OneTimeCodeServerError {
   public static final OneTimeCodeServerErrorCompanion Companion = new OneTimeCodeServerErrorCompanion();
   public final String message;
   public final String code;

   // Deserialization constructor: both fields are required, bits of mask mark the ones that were read.
   public OneTimeCodeServerError(int mask, String message, String code) {
      // 3 means both bits are set. For example, mask 1 (message only) gives 1 & 3 = 1, so the
      // missing code is reported through Helpers.throwMissingFields, along with the descriptor
      // that names the fields.
      if (3 != (mask & 3)) {
         Helpers.throwMissingFields(mask, 3, OneTimeCodeServerErrorSerializer.descriptor);
         throw null;
      }

      this.message = message;
      this.code = code;
   }

   public boolean equals(final Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof OneTimeCodeServerError)) {
         return false;
      } else {
         OneTimeCodeServerError otherError = (OneTimeCodeServerError)other;
         if (!Intrinsics.areEqual(this.message, otherError.message)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.code, otherError.code);
         }
      }
   }

   /**
    * Combines message and then code with the factor 31, covering the same two fields that equals
    * compares.
    */
   public int hashCode() {
      int result = this.message.hashCode();
      return result * 31 + this.code.hashCode();
   }

   public String toString() {
      StringBuilder builder = new StringBuilder("OneTimeCodeServerError(message=");
      builder.append(this.message).append(", code=");
      return StringHelper.appendWithSuffix(builder, this.code, ")");
   }
}
