/*
 * Converts DeviceApplication to and from any kotlinx.serialization format as a structure of five
 * elements. The static descriptor fixes the element names and indices, and serialize writes the
 * elements in index order. deserialize reads them in whatever order the decoder reports and
 * records each arrival in a bitmask, which the DeviceApplication constructor then checks. Nested
 * info is handled by DeviceAppInfoSerializer.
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
import kotlinx.serialization.internal.StringSerializer;

public final class DeviceApplicationSerializer implements GeneratedSerializer<DeviceApplication> {
   public static final DeviceApplicationSerializer INSTANCE = new DeviceApplicationSerializer();
   public static final PluginGeneratedSerialDescriptor descriptor;

   static {
      // The count 5 must match the addElement calls below. Each call takes the next index, so
      // their order defines indices 0 to 4 for serialize, deserialize and childSerializers.
      // Passing false marks every element, info included, as required.
      PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("by.peltelin.avid.android.avidreader.terminal.DeviceApplication", INSTANCE, 5);
      desc.addElement("id", false);
      desc.addElement("name", false);
      desc.addElement("version", false);
      desc.addElement("lang", false);
      desc.addElement("info", false);
      descriptor = desc;
   }

   @Override
   public final void serialize(Encoder encoder, DeviceApplication value) {
      SerialDescriptor desc = descriptor;
      CompositeEncoder output = encoder.beginStructure(desc);
      output.encodeStringElement(desc, 0, value.id);
      output.encodeStringElement(desc, 1, value.name);
      output.encodeStringElement(desc, 2, value.version);
      output.encodeStringElement(desc, 3, value.lang);
      // info is the only element written through the nullable path, so a null info is accepted
      // here.
      output.encodeNullableSerializableElement(desc, 4, DeviceAppInfoSerializer.INSTANCE, value.info);
      output.endStructure(desc);
   }

   @Override
   public final KSerializer<?>[] childSerializers() {
      KSerializer infoSerializer = BuiltinSerializersKt.getNullable(DeviceAppInfoSerializer.INSTANCE);
      // The order must match the descriptor indices. info's serializer is wrapped as nullable to
      // match its nullable field.
      return new KSerializer[]{StringSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, infoSerializer};
   }

   @Override
   public final DeviceApplication deserialize(Decoder decoder) {
      SerialDescriptor desc = descriptor;
      CompositeDecoder input = decoder.beginStructure(desc);
      int seen0 = 0;
      String id = null;
      String name = null;
      String version = null;
      String lang = null;
      DeviceAppInfo info = null;
      boolean reading = true;

      while (reading) {
         int index = input.decodeElementIndex(desc);
         // decodeElementIndex returns -1 once the structure ends. Each known index sets its own
         // bit, 1, 2, 4, 8 and 16 for indices 0 to 4.
         switch (index) {
            case -1:
               reading = false;
               break;
            case 0:
               id = input.decodeStringElement(desc, 0);
               seen0 |= 1;
               break;
            case 1:
               name = input.decodeStringElement(desc, 1);
               seen0 |= 2;
               break;
            case 2:
               version = input.decodeStringElement(desc, 2);
               seen0 |= 4;
               break;
            case 3:
               lang = input.decodeStringElement(desc, 3);
               seen0 |= 8;
               break;
            case 4:
               // The info decoded so far is passed in as the old value, so a repeated info element
               // is decoded against it.
               info = (DeviceAppInfo) input.decodeNullableSerializableElement(desc, 4, DeviceAppInfoSerializer.INSTANCE, info);
               seen0 |= 16;
               break;
            default:
               // Any index outside 0 to 4 stops decoding with UnknownFieldException.
               throw new UnknownFieldException(index);
         }
      }

      input.endStructure(desc);
      // A record without lang ends with seen0 = 1|2|4|16 = 23. The constructor rejects it because
      // 23 & 31 is not 31.
      return new DeviceApplication(seen0, id, name, version, lang, info);
   }

   @Override
   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }
}
