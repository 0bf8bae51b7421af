/*
 * Converts RegisterApiKeys to and from a structured format with one element, register, at index 0.
 * Decoding loops over element indexes until the decoder returns -1, and encoding writes that
 * single element; both open a composite for the descriptor and finish it with a().
 */
package app.card.db;

import F8.O_2;
import F8.w_2;

import java.util.List;

import kotlinx.serialization.UnknownFieldException;

public final class RegisterApiKeysSerializer implements w_2 {
   public static final RegisterApiKeysSerializer INSTANCE;
   public static final O_2 descriptor;

   static {
      RegisterApiKeysSerializer serializer = new RegisterApiKeysSerializer();
      INSTANCE = serializer;
      // The descriptor declares one element, and l("register", false) adds it as not optional,
      // which is why the constructor requires bit 1 in the mask.
      O_2 generatedDescriptor = new O_2("by.peltelin.avid.android.avidreader.db.RegisterApiKeys", serializer, 1);
      generatedDescriptor.l("register", false);
      descriptor = generatedDescriptor;
   }

   @Override
   public final C8.b_2[] b() {
      return new C8.b_2[]{RegisterApiKeys.childSerializers[0]};
   }

   @Override
   public final Object c(E8.c_2 decoder) {
      X5.k_2.t(decoder, "decoder");
      O_2 desc = descriptor;
      E8.a_2 composite = decoder.b(desc);
      C8.b_2[] serializers = RegisterApiKeys.childSerializers;
      List register = null;
      boolean reading = true;
      int seen = 0;

      while (reading) {
         // Indexes arrive in decoder order; -1 ends the loop and any index other than 0 throws
         // UnknownFieldException.
         int index = composite.k(desc);
         if (index != -1) {
            if (index != 0) {
               throw new UnknownFieldException(index);
            }

            // The previous value is passed back in, so a repeated register element is decoded with
            // the earlier list available; seen ends as 1 either way.
            register = (List)composite.h(desc, 0, serializers[0], register);
            seen = 1;
         } else {
            reading = false;
         }
      }

      composite.a(desc);
      // If register never appeared, seen stays 0 and the constructor rejects the result.
      return new RegisterApiKeys(seen, register);
   }

   @Override
   public final void a(E8.d_2 encoder, Object value) {
      RegisterApiKeys apiKeys = (RegisterApiKeys)value;
      X5.k_2.t(encoder, "encoder");
      X5.k_2.t(apiKeys, "value");
      O_2 desc = descriptor;
      E8.b_2 composite = encoder.b(desc);
      C8.b_2 elementSerializer = RegisterApiKeys.childSerializers[0];
      List register = apiKeys.register;
      ((l5.g_2)composite).E(desc, 0, elementSerializer, register);
      composite.a(desc);
   }

   @Override
   public final D8.e_2 d() {
      return descriptor;
   }
}
