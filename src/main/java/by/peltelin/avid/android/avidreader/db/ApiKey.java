/*
 * Holds a terminal string and its key string as an immutable pair with value equality, and is
 * encoded and decoded through ApiKeySerializer. The deserializer uses the int-mask constructor,
 * which gets one bit per field read and throws unless both bits are set. The two-string
 * constructor is for direct use.
 */
package by.peltelin.avid.android.avidreader.db;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;

/**
 * Both fields are set only after the seen-field check has passed.
 */
@kotlinx.serialization.Serializable(with = ApiKeySerializer.class)
public final class ApiKey {
   public static final ApiKeyCompanion Companion = new ApiKeyCompanion();
   public final String terminal;
   public final String apiKey;

   /**
    * For example, seenFields 1 (only terminal read) gives 1 & 3 = 1, not 3, so the exception is
    * thrown.
    */
   public ApiKey(int seenFields, String terminal, String apiKey) {
      // both fields are required
      if (3 != (seenFields & 3)) {
         PluginExceptionsKt.throwMissingFieldException(seenFields, 3, ApiKeySerializer.descriptor);
      }
      this.terminal = terminal;
      this.apiKey = apiKey;
   }

   /**
    * Takes nulls without complaint, but hashCode calls hashCode on both fields, so both must be
    * non-null for the object to be hashed.
    */
   public ApiKey(String terminal, String apiKey) {
      this.terminal = terminal;
      this.apiKey = apiKey;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ApiKey)) {
         return false;
      } else {
         ApiKey that = (ApiKey) other;
         if (!Intrinsics.areEqual(this.terminal, that.terminal)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.apiKey, that.apiKey);
         }
      }
   }

   /**
    * Equal objects give equal hashes, since the same two fields are used as in equals.
    */
   @Override
   public final int hashCode() {
      int terminalHash = this.terminal.hashCode();
      return this.apiKey.hashCode() + terminalHash * 31;
   }

   @Override
   public final String toString() {
      return "ApiKey(terminal=" + this.terminal + ", apiKey=" + this.apiKey + ")";
   }
}
