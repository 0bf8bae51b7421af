/*
 * Name variant with family and given parts plus a friendly form, read and written by
 * NameLaSerializer. When no friendly form is supplied, both constructors build it from givenName
 * and familyName. equals, hashCode and toString use only the two parts.
 */
package idcard.data;

import app.dispatch.StringHelper;

import runtime.Intrinsics;

import app.shared.Helpers;

import strings.StringUtils;

public final class NameLa {
   public final String familyName;
   public final String friendlyName;
   public final String givenName;
   public static final NameLaCompanion Companion = new NameLaCompanion();

   // Deserialization constructor; the mask marks which fields were read.
   public NameLa(int mask, String familyName, String givenName, String friendlyName) {
      // Bits 1 and 2 (family, given) are required. Mask 5 gives 5 & 3 = 1, not 3, so
      // throwMissingFields reports the missing given name.
      if (3 != (mask & 3)) {
         Helpers.throwMissingFields(mask, 3, NameLaSerializer.descriptor);
         throw null;
      } else {
         this.familyName = familyName;
         this.givenName = givenName;
         // Bit 4 marks a friendly name that was read. Without it, the form is built by
         // StringUtils.join from givenName, " " and familyName.
         if ((mask & 4) == 0) {
            this.friendlyName = StringUtils.join(givenName, " ", familyName);
         } else {
            this.friendlyName = friendlyName;
         }

      }
   }

   public NameLa(String familyName, String givenName) {
      this.familyName = familyName;
      this.givenName = givenName;
      this.friendlyName = StringUtils.join(givenName, " ", familyName);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof NameLa)) {
         return false;
      } else {
         NameLa name = (NameLa)other;
         if (!Intrinsics.areEqual(this.familyName, name.familyName)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.givenName, name.givenName);
         }
      }
   }

   @Override
   public final int hashCode() {
      // familyName's hash times 31 plus givenName's hash, so two names that differ only in
      // friendlyName hash and compare equal.
      return this.familyName.hashCode() * 31 + this.givenName.hashCode();
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("NameLa(familyName=");
      builder.append(this.familyName);
      builder.append(", givenName=");
      return StringHelper.appendAndClose(builder, this.givenName, ")");
   }
}
