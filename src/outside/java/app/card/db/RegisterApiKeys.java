/*
 * Holds one required list, register, whose elements use ApiKeySerializer through the list
 * serializer in childSerializers. RegisterApiKeysSerializer fills it and passes a bit mask of the
 * fields it saw; equality, hashing and the text form depend only on that list.
 */
package app.card.db;

import java.util.List;

public final class RegisterApiKeys {
   public static final RegisterApiKeysCompanion Companion = new RegisterApiKeysCompanion();
   public static final C8.b_2[] childSerializers = new C8.b_2[]{new F8.c_2(ApiKeySerializer.instance)};
   public final List register;

   public RegisterApiKeys(int seen, List register) {
      // The only field is required; report it as missing when it was not read.
      if ((seen & 1) == 0) {
         g6.b_2.r0(seen, 1, RegisterApiKeysSerializer.descriptor);
         throw null;
      }
      this.register = register;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof RegisterApiKeys)) {
         return false;
      } else {
         RegisterApiKeys that = (RegisterApiKeys)other;
         return X5.k_2.d(this.register, that.register);
      }
   }

   @Override
   public final int hashCode() {
      return this.register.hashCode();
   }

   @Override
   public final String toString() {
      return "RegisterApiKeys(register=" + this.register + ")";
   }
}
