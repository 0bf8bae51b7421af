/*
 * Holds an optional blob and an optional url, both nullable strings. Equality and hashing cover
 * both fields, and the companion exposes the serializer that builds instances from decoded input.
 */
package app.proxy;

import X5.Intrinsics;

public final class RemCfgParams {
   public final String blob;
   public final String url;
   public static final RemCfgParamsCompanion Companion = new RemCfgParamsCompanion();

   // Used by the serializer: bit 0 of seen marks blob as present, bit 1 marks url.
   public RemCfgParams(int seen, String blob, String url) {
      if ((seen & 1) == 0) {
         this.blob = null;
      } else {
         this.blob = blob;
      }

      if ((seen & 2) == 0) {
         this.url = null;
      } else {
         this.url = url;
      }
   }

   @Override
   public final String toString() {
      return "RemCfgParams(blob=" + this.blob + ", url=" + this.url + ")";
   }

   @Override
   public final int hashCode() {
      String value = this.blob;
      int blobHash;
      if (value == null) {
         blobHash = 0;
      } else {
         blobHash = value.hashCode();
      }

      value = this.url;
      int urlHash = 0;
      if (value != null) {
         urlHash = value.hashCode();
      }

      // Null fields contribute 0; for example, blob "a" (hash 97) with a null url gives 97 * 31 +
      // 0 = 3007.
      return blobHash * 31 + urlHash;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof RemCfgParams)) {
         return false;
      } else {
         final RemCfgParams params = (RemCfgParams) other;
         // The comparison is null-safe, so two instances whose fields are all null are equal.
         if (!Intrinsics.areEqual(this.blob, params.blob)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.url, params.url);
         }
      }
   }

   /**
    * Same as the serializer constructor with seen = 1: blob is kept and url stays null.
    */
   public RemCfgParams(String blob) {
      this.blob = blob;
      this.url = null;
   }
}
