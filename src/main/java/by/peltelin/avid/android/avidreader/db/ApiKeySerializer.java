/*
 * Converts ApiKey objects to and from a structure of two strings for kotlinx.serialization. A
 * single static descriptor is built once and names terminal as element 0 and apiKey as element 1.
 * serialize writes the two elements in that order. deserialize accepts them in whatever order the
 * decoder reports, then passes the strings and a bitmask of the fields it saw to the ApiKey
 * constructor.
 */
package by.peltelin.avid.android.avidreader.db;

import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

import kotlinx.serialization.KSerializer;

import kotlinx.serialization.descriptors.SerialDescriptor;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.UnknownFieldException;

public final class ApiKeySerializer implements GeneratedSerializer<ApiKey> {
   public static final ApiKeySerializer INSTANCE = new ApiKeySerializer();
   public static final PluginGeneratedSerialDescriptor descriptor;

   static {
      // The element count of 2 must match the addElement calls below, and both elements are added
      // with the optional flag false.
      PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("by.peltelin.avid.android.avidreader.db.ApiKey", INSTANCE, 2);
      serialDescriptor.addElement("terminal", false);
      serialDescriptor.addElement("apiKey", false);
      descriptor = serialDescriptor;
   }

   @Override
   public final void serialize(Encoder encoder, ApiKey value) {
      ApiKey apiKey = value;
      PluginGeneratedSerialDescriptor descriptor = ApiKeySerializer.descriptor;
      CompositeEncoder writer = encoder.beginStructure(descriptor);
      // Indices 0 and 1, here and in deserialize, must match the order in which the static block
      // added the elements.
      writer.encodeStringElement(descriptor, 0, apiKey.terminal);
      writer.encodeStringElement(descriptor, 1, apiKey.apiKey);
      writer.endStructure(descriptor);
   }

   @Override
   public final KSerializer[] childSerializers() {
      // The order must follow the element indices, although here both entries are the same string
      // serializer.
      return new KSerializer[]{StringSerializer.INSTANCE, StringSerializer.INSTANCE};
   }

   @Override
   public final KSerializer<?>[] typeParametersSerializers() {
      return new KSerializer[0];
   }

   @Override
   public final ApiKey deserialize(Decoder decoder) {
      PluginGeneratedSerialDescriptor descriptor = ApiKeySerializer.descriptor;
      CompositeDecoder reader = decoder.beginStructure(descriptor);
      String terminal = null;
      String apiKey = null;
      boolean reading = true;
      // bit 0: terminal read, bit 1: apiKey read
      int seen = 0;

      while (reading) {
         // Indices can arrive in any order; if an index repeats, the later value overwrites the
         // earlier one and the bit stays set.
         int index = reader.decodeElementIndex(descriptor);
         if (index != CompositeDecoder.DECODE_DONE) {
            if (index != 0) {
               if (index != 1) {
                  // Any index other than 0, 1 or DECODE_DONE is rejected rather than skipped.
                  throw new UnknownFieldException(index);
               }

               apiKey = reader.decodeStringElement(descriptor, 1);
               seen |= 2;
            } else {
               terminal = reader.decodeStringElement(descriptor, 0);
               seen |= 1;
            }
         } else {
            reading = false;
         }
      }

      reader.endStructure(descriptor);
      // Missing fields show up in the mask: input with only terminal gives seen 1 and a null
      // apiKey, and input with both fields gives 3.
      return new ApiKey(seen, terminal, apiKey);
   }

   @Override
   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }
}
