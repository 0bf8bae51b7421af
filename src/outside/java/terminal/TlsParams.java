/*
 * Groups a required pki with an optional user and config, and compares all three for equality.
 * TlsParamsSerializer uses the mask constructor, and the two-argument constructor always leaves
 * user null.
 */
package terminal;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;

public final class TlsParams {
   public static final TlsParamsCompanion Companion = new TlsParamsCompanion();
   public final Pki pki;
   public final User user;
   public final Config config;

   public TlsParams(int seen1, Pki pki, User user, Config config) {
      // Only bit 0, for pki, is required. Bits 1 and 2 choose between the decoded user or config
      // and null. For seen1 = 5 (binary 101), pki and config are kept and user becomes null.
      if (1 != (seen1 & 1)) {
         PluginExceptionsKt.throwMissingFieldException(seen1, 1, TlsParamsSerializer.descriptor);
      }

      this.pki = pki;
      if ((seen1 & 2) == 0) {
         this.user = null;
      } else {
         this.user = user;
      }

      if ((seen1 & 4) == 0) {
         this.config = null;
      } else {
         this.config = config;
      }
   }

   public TlsParams(Pki pki, Config config) {
      this.pki = pki;
      this.user = null;
      this.config = config;
   }

   @Override
   public final int hashCode() {
      // A null user or config adds 0, but pki is dereferenced and must be non-null.
      return (this.pki.hashCode() * 31 + (this.user == null ? 0 : this.user.hashCode())) * 31 + (this.config == null ? 0 : this.config.hashCode());
   }

   @Override
   public final String toString() {
      return "TlsParams(pki=" + this.pki + ", user=" + this.user + ", config=" + this.config + ")";
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof TlsParams)) {
         return false;
      } else {
         TlsParams that = (TlsParams) other;
         if (!Intrinsics.areEqual(this.pki, that.pki)) {
            return false;
         } else if (!Intrinsics.areEqual(this.user, that.user)) {
            return false;
         } else {
            if (!Intrinsics.areEqual(this.config, that.config)) {
               return false;
            }

            return true;
         }
      }
   }
}
