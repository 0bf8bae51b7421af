/*
 * Immutable record of a one-time-code session: status and proto strings, a session ID, a code, an
 * anonymous flag, four nullable timestamps and a nullable ProtoData. Its only constructor is
 * mask-driven and is used by OneTimeCodeSessionSerializer: bit n set means element n was decoded,
 * and a clear bit means the field gets its default. These defaults are the same values the
 * serializer leaves out when writing, so a field omitted on output comes back unchanged on input.
 * equals, hashCode and toString each cover all ten fields in one fixed order.
 */
package app.network.session;

import java.util.Date;

import intrinsics.Intrinsics;

import hashing.HashCombiner;

public final class OneTimeCodeSession {
   public static final OneTimeCodeSessionCompanion Companion = new OneTimeCodeSessionCompanion();
   public final boolean anonymous;
   public final String code;
   public final Date codeCreated;
   public final Date codeExpired;
   public final String proto;
   public final ProtoData protoData;
   public final String sessionID;
   public final Date sessionCreated;
   public final Date sessionExpired;
   public final String status;

   // Deserialization constructor: a field whose bit in mask is clear gets its default value.
   public OneTimeCodeSession(int mask, String status, String proto, String sessionID, String code, boolean anonymous, Date sessionCreated, Date sessionExpired, Date codeCreated, Date codeExpired, ProtoData protoData) {
      // Bit values follow the element indices: status 1, proto 2, sessionID 4, code 8, anonymous
      // 16, the four dates 32 to 256, and protoData 512. For example, mask 9 keeps the given
      // status and code, while proto becomes id-card:one-time-code and the other seven fields take
      // their defaults.
      this.status = (mask & 1) == 0 ? "WAITING_BACKEND" : status;
      if ((mask & 2) == 0) {
         this.proto = "id-card:one-time-code";
      } else {
         this.proto = proto;
      }

      if ((mask & 4) == 0) {
         this.sessionID = "";
      } else {
         this.sessionID = sessionID;
      }

      if ((mask & 8) == 0) {
         this.code = "";
      } else {
         this.code = code;
      }

      if ((mask & 16) == 0) {
         this.anonymous = false;
      } else {
         this.anonymous = anonymous;
      }

      // The four timestamps and protoData default to null, so readers of these fields must allow
      // for them being absent.
      if ((mask & 32) == 0) {
         this.sessionCreated = null;
      } else {
         this.sessionCreated = sessionCreated;
      }

      if ((mask & 64) == 0) {
         this.sessionExpired = null;
      } else {
         this.sessionExpired = sessionExpired;
      }

      if ((mask & 128) == 0) {
         this.codeCreated = null;
      } else {
         this.codeCreated = codeCreated;
      }

      if ((mask & 256) == 0) {
         this.codeExpired = null;
      } else {
         this.codeExpired = codeExpired;
      }

      if ((mask & 512) == 0) {
         this.protoData = null;
      } else {
         this.protoData = protoData;
      }
   }

   /**
    * Compares the fields in descriptor order and returns false at the first mismatch; the boolean
    * is compared with plain !=.
    */
   public boolean equals(final Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof OneTimeCodeSession)) {
         return false;
      } else {
         OneTimeCodeSession otherSession = (OneTimeCodeSession)other;
         if (!Intrinsics.areEqual(this.status, otherSession.status)) {
            return false;
         } else if (!Intrinsics.areEqual(this.proto, otherSession.proto)) {
            return false;
         } else if (!Intrinsics.areEqual(this.sessionID, otherSession.sessionID)) {
            return false;
         } else if (!Intrinsics.areEqual(this.code, otherSession.code)) {
            return false;
         } else if (this.anonymous != otherSession.anonymous) {
            return false;
         } else if (!Intrinsics.areEqual(this.sessionCreated, otherSession.sessionCreated)) {
            return false;
         } else if (!Intrinsics.areEqual(this.sessionExpired, otherSession.sessionExpired)) {
            return false;
         } else if (!Intrinsics.areEqual(this.codeCreated, otherSession.codeCreated)) {
            return false;
         } else if (!Intrinsics.areEqual(this.codeExpired, otherSession.codeExpired)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.protoData, otherSession.protoData);
         }
      }
   }

   public int hashCode() {
      // status is hashed directly, then proto, sessionID and code are folded in through
      // HashCombiner.combine with the factor 31.
      int result = this.status.hashCode();
      result = HashCombiner.combine(this.proto, result * 31, 31);
      result = HashCombiner.combine(this.sessionID, result, 31);
      result = HashCombiner.combine(this.code, result, 31);
      // The flag contributes 1 when true and 0 when false.
      int anonymousValue = this.anonymous ? 1 : 0;
      int anonymousHash = anonymousValue;
      if (anonymousValue != 0) {
         anonymousHash = 1;
      }

      int hash = (result + anonymousHash) * 31;
      Date date = this.sessionCreated;
      // result is cleared here and reused at the end as the hash of protoData, which stays 0 when
      // protoData is null.
      result = 0;
      int dateHash;
      // A null date contributes 0, and each later step multiplies the running hash by 31 before
      // adding.
      if (date != null) {
         dateHash = date.hashCode();
      } else {
         dateHash = 0;
      }

      hash = (hash + dateHash) * 31;
      date = this.sessionExpired;
      if (date != null) {
         dateHash = date.hashCode();
      } else {
         dateHash = 0;
      }

      hash = (hash + dateHash) * 31;
      date = this.codeCreated;
      if (date != null) {
         dateHash = date.hashCode();
      } else {
         dateHash = 0;
      }

      hash = (hash + dateHash) * 31;
      date = this.codeExpired;
      if (date != null) {
         dateHash = date.hashCode();
      } else {
         dateHash = 0;
      }

      hash = (hash + dateHash) * 31;
      ProtoData data = this.protoData;
      if (data != null) {
         result = data.hashCode();
      }

      // protoData is added last, with no further multiply.
      return hash + result;
   }

   public String toString() {
      StringBuilder builder = new StringBuilder("OneTimeCodeSession(status=");
      // Dates and protoData print through their own toString, and a null field prints as null.
      builder.append(this.status).append(", proto=").append(this.proto).append(", sessionID=").append(this.sessionID).append(", code=").append(this.code).append(", anonymous=").append(this.anonymous).append(", sessionCreated=").append(this.sessionCreated).append(", sessionExpired=").append(this.sessionExpired).append(", codeCreated=").append(this.codeCreated).append(", codeExpired=").append(this.codeExpired).append(", protoData=").append(this.protoData).append(")");
      return builder.toString();
   }
}
