/*
 * One signature slot built from a SignReq. The description, hash and to-be-signed hash are copied
 * once, while sign starts null and can change. FinishBAuthSignRoutine turns these entries back
 * into SignReq objects when it sends them.
 */
package card.commander;

import terminal.SignReq;

public final class SignatureEntry {
   public final String tbsHash;
   public final String hash;
   public final String descr;
   /**
    * Mutable yet part of equals and hashCode, so changing it while the entry sits in a hash-based
    * collection leaves the entry in the wrong bucket.
    */
   public String sign;

   public SignatureEntry(SignReq s) {
      X5.k_2.t(s, "s");
      this.tbsHash = s.tbsHash;
      this.hash = s.hash;
      this.descr = s.descr;
      this.sign = null;
   }

   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SignatureEntry)) {
         return false;
      } else {
         SignatureEntry that = (SignatureEntry)other;
         if (!X5.k_2.d(this.tbsHash, that.tbsHash)) {
            return false;
         } else if (!X5.k_2.d(this.hash, that.hash)) {
            return false;
         } else if (!X5.k_2.d(this.descr, that.descr)) {
            return false;
         } else {
            return X5.k_2.d(this.sign, that.sign);
         }
      }
   }

   /**
    * Each null field counts as 0. For example, with all four fields null the result is
    * ((0*31+0)*31+0)*31+0 = 0.
    */
   public final int hashCode() {
      String tbsHash = this.tbsHash;
      int result = (tbsHash == null ? 0 : tbsHash.hashCode()) * 31;
      String hash = this.hash;
      result = (result + (hash == null ? 0 : hash.hashCode())) * 31;
      String descr = this.descr;
      result = (result + (descr == null ? 0 : descr.hashCode())) * 31;
      String sign = this.sign;
      return result + (sign != null ? sign.hashCode() : 0);
   }

   public final String toString() {
      StringBuilder builder = new StringBuilder("Signature(tbsHash=");
      builder.append(this.tbsHash);
      builder.append(", hash=");
      builder.append(this.hash);
      builder.append(", descr=");
      builder.append(this.descr);
      builder.append(", sign=");
      builder.append(this.sign);
      builder.append(")");
      return builder.toString();
   }
}
