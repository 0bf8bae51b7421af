/*
 * Name in one variant, with family, given and middle parts plus a friendly form. When no friendly
 * form is supplied, both constructors derive it from givenName and familyName. NameBeSerializer
 * calls the mask constructor, which also checks that the three required parts were read.
 * friendlyName takes no part in equals, hashCode or toString.
 */
package idcard.data;

import hashing.HashCombiner;

import app.dispatch.StringHelper;

import runtime.Intrinsics;

import app.shared.Helpers;

import strings.StringUtils;

public final class NameBe {
   public final String familyName;
   public final String friendlyName;
   public final String givenName;
   public final String middleName;
   public static final NameBeCompanion Companion = new NameBeCompanion();

   // Deserialization constructor; the mask marks which fields were read.
   public NameBe(int mask, String familyName, String givenName, String middleName, String friendlyName) {
      // Requires bits 1, 2 and 4 (family, given, middle); bit 8, for friendlyName, is optional.
      if (7 != (mask & 7)) {
         Helpers.throwMissingFields(mask, 7, NameBeSerializer.descriptor);
         throw null;
      } else {
         this.familyName = familyName;
         this.givenName = givenName;
         this.middleName = middleName;
         // Without bit 8, the friendly form is built by StringUtils.join from givenName, " " and
         // familyName. The serializer leaves friendlyName out only when it equals givenName + ' '
         // + familyName.
         if ((mask & 8) == 0) {
            this.friendlyName = StringUtils.join(givenName, " ", familyName);
         } else {
            this.friendlyName = friendlyName;
         }

      }
   }

   public NameBe(String familyName, String givenName, String middleName) {
      this.familyName = familyName;
      this.givenName = givenName;
      this.middleName = middleName;
      this.friendlyName = StringUtils.join(givenName, " ", familyName);
   }

   /**
    * Joins the family, given and middle parts with single spaces: "F", "G", "M" gives "F G M", and
    * a null part appears as "null".
    */
   public final String formatFullName() {
      return this.familyName + ' ' + this.givenName + ' ' + this.middleName;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof NameBe)) {
         return false;
      } else {
         NameBe name = (NameBe)other;
         if (!Intrinsics.areEqual(this.familyName, name.familyName)) {
            return false;
         } else if (!Intrinsics.areEqual(this.givenName, name.givenName)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.middleName, name.middleName);
         }
      }
   }

   /**
    * The hash starts from familyName times 31, mixes in givenName with HashCombiner, then adds
    * middleName's hash.
    */
   @Override
   public final int hashCode() {
      int hash = this.familyName.hashCode() * 31;
      int combined = HashCombiner.combine(this.givenName, hash, 31);
      return this.middleName.hashCode() + combined;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("NameBe(familyName=");
      builder.append(this.familyName);
      builder.append(", givenName=");
      builder.append(this.givenName);
      builder.append(", middleName=");
      return StringHelper.appendAndClose(builder, this.middleName, ")");
   }
}
