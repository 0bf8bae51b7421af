/*
 * Converts TlsHeaders to and from a structure whose only element, headers, is a map handled by the
 * serializer stored in TlsHeaders.serializers. serialize always writes that element. deserialize
 * reads it in a loop, marks it as seen and hands the mask to the TlsHeaders constructor, which
 * rejects input where headers never appeared.
 */
package terminal;

import java.util.Map;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class TlsHeadersSerializer implements GeneratedSerializer<TlsHeaders> {
   public static final TlsHeadersSerializer INSTANCE = new TlsHeadersSerializer();
   public static final PluginGeneratedSerialDescriptor descriptor;

   static {
      PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("by.peltelin.avid.android.avidreader.terminal.TlsHeaders", INSTANCE, 1);
      desc.addElement("headers", false);
      descriptor = desc;
   }

   @Override
   public final void serialize(Encoder encoder, TlsHeaders value) {
      SerialDescriptor desc = descriptor;
      CompositeEncoder output = encoder.beginStructure(desc);
      // Taken from the shared array rather than built here, so encoding and decoding use the same
      // map serializer instance.
      KSerializer headersSerializer = TlsHeaders.serializers[0];
      Map headers = value.headers;
      output.encodeSerializableElement(desc, 0, headersSerializer, headers);
      output.endStructure(desc);
   }

   @Override
   public final KSerializer<?>[] childSerializers() {
      return new KSerializer[]{TlsHeaders.serializers[0]};
   }

   @Override
   public final TlsHeaders deserialize(Decoder decoder) {
      SerialDescriptor desc = descriptor;
      CompositeDecoder input = decoder.beginStructure(desc);
      KSerializer[] serializers = TlsHeaders.serializers;
      int seen0 = 0;
      Map headers = null;
      boolean reading = true;

      while (reading) {
         int index = input.decodeElementIndex(desc);
         switch (index) {
            case -1:
               reading = false;
               break;
            case 0:
               // The map read so far is passed as the old value for the map serializer to decode
               // against.
               headers = (Map) input.decodeSerializableElement(desc, 0, serializers[0], headers);
               // Plain assignment is enough because index 0 is the only element, so a repeated
               // headers element still leaves the mask at 1.
               seen0 = 1;
               break;
            default:
               throw new UnknownFieldException(index);
         }
      }

      input.endStructure(desc);
      return new TlsHeaders(seen0, headers);
   }

   @Override
   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }
}
