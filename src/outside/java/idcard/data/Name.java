/*
 * Person name in three required variants, be, la and ru, read and written by NameSerializer. The
 * mask constructor checks that the deserializer saw all three elements. equals and hashCode
 * combine all three variants in that order.
 */
package idcard.data;

import runtime.Intrinsics;

import app.shared.Helpers;

public final class Name {
   public final NameBe nameBe;
   public final NameLa nameLa;
   public final NameRu nameRu;
   public static final NameCompanion Companion = new NameCompanion();

   // Deserialization constructor; the mask marks which fields were read.
   public Name(int mask, NameBe nameBe, NameLa nameLa, NameRu nameRu) {
      // Bits 1, 2 and 4 must all be set. For mask 5 (la missing), 5 & 7 is 5, not 7, so
      // throwMissingFields reports the gap.
      if (7 != (mask & 7)) {
         Helpers.throwMissingFields(mask, 7, NameSerializer.descriptor);
         throw null;
      } else {
         this.nameBe = nameBe;
         this.nameLa = nameLa;
         this.nameRu = nameRu;
      }
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Name)) {
         return false;
      } else {
         Name name = (Name)other;
         if (!Intrinsics.areEqual(this.nameBe, name.nameBe)) {
            return false;
         } else if (!Intrinsics.areEqual(this.nameLa, name.nameLa)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.nameRu, name.nameRu);
         }
      }
   }

   @Override
   public final int hashCode() {
      // Each variant's hash enters in be, la, ru order, each step multiplying the total so far by
      // 31.
      return (this.nameBe.hashCode() * 31 + this.nameLa.hashCode()) * 31 + this.nameRu.hashCode();
   }

   @Override
   public final String toString() {
      return "Name(be=" + this.nameBe + ", la=" + this.nameLa + ", ru=" + this.nameRu + ")";
   }
}
