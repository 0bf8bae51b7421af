/*
 * Converts TlsParams to and from a structure of three elements, where pki is required and user and
 * config are optional. serialize always writes pki, and writes the other two only when they are
 * non-null or the encoder asks for defaults. deserialize records which elements arrived in a
 * bitmask; the TlsParams constructor turns missing optional elements into null and rejects a
 * missing pki. So a value with null user and config is written as pki alone and decodes back to an
 * equal object.
 */
package terminal;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class TlsParamsSerializer implements GeneratedSerializer<TlsParams> {
   public static final TlsParamsSerializer INSTANCE = new TlsParamsSerializer();
   public static final PluginGeneratedSerialDescriptor descriptor;

   static {
      PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("by.peltelin.avid.android.avidreader.terminal.TlsParams", INSTANCE, 3);
      desc.addElement("pki", false);
      // true marks user and config as optional, so input without them is accepted.
      desc.addElement("user", true);
      desc.addElement("config", true);
      descriptor = desc;
   }

   @Override
   public final void serialize(Encoder encoder, TlsParams value) {
      SerialDescriptor desc = descriptor;
      CompositeEncoder output = encoder.beginStructure(desc);
      output.encodeSerializableElement(desc, 0, PkiSerializer.INSTANCE, value.pki);
      // Optional elements are written only when set or when defaults are requested.
      User user = value.user;
      // With user null and config set, only indices 0 and 2 are written, unless the encoder asks
      // for defaults.
      if (output.shouldEncodeElementDefault(desc, 1) || user != null) {
         output.encodeNullableSerializableElement(desc, 1, UserSerializer.INSTANCE, user);
      }

      Config config = value.config;
      if (output.shouldEncodeElementDefault(desc, 2) || config != null) {
         output.encodeNullableSerializableElement(desc, 2, ConfigSerializer.INSTANCE, config);
      }

      output.endStructure(desc);
   }

   @Override
   public final KSerializer<?>[] childSerializers() {
      KSerializer userSerializer = BuiltinSerializersKt.getNullable(UserSerializer.INSTANCE);
      KSerializer configSerializer = BuiltinSerializersKt.getNullable(ConfigSerializer.INSTANCE);
      // The order matches the descriptor. user and config are wrapped as nullable so that an
      // explicit null can be decoded.
      return new KSerializer[]{PkiSerializer.INSTANCE, userSerializer, configSerializer};
   }

   @Override
   public final TlsParams deserialize(Decoder decoder) {
      SerialDescriptor desc = descriptor;
      CompositeDecoder input = decoder.beginStructure(desc);
      Pki pki = null;
      User user = null;
      Config config = null;
      int seen0 = 0;
      boolean reading = true;

      while (reading) {
         int index = input.decodeElementIndex(desc);
         switch (index) {
            case -1:
               reading = false;
               break;
            case 0:
               pki = (Pki) input.decodeSerializableElement(desc, 0, PkiSerializer.INSTANCE, pki);
               seen0 |= 1;
               break;
            case 1:
               // An explicit null still sets bit 2, and the constructor then stores the null it
               // received.
               user = (User) input.decodeNullableSerializableElement(desc, 1, UserSerializer.INSTANCE, user);
               seen0 |= 2;
               break;
            case 2:
               config = (Config) input.decodeNullableSerializableElement(desc, 2, ConfigSerializer.INSTANCE, config);
               seen0 |= 4;
               break;
            default:
               throw new UnknownFieldException(index);
         }
      }

      input.endStructure(desc);
      // Input holding only pki gives seen0 = 1. That passes the pki check and leaves user and
      // config null.
      return new TlsParams(seen0, pki, user, config);
   }

   @Override
   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }
}
