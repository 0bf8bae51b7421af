/*
 * Converts DeviceInfo to and from a structure of four elements: the strings deviceName and
 * deviceID, then platform and app. platform is handed to DevicePlatformSerializer and app to
 * DeviceApplicationSerializer. serialize writes the elements in index order, and deserialize
 * collects them in any order while recording each arrival in a bitmask passed to the DeviceInfo
 * constructor. Because app goes through DeviceApplicationSerializer, a nested application must
 * itself carry all five of its elements.
 */
package terminal;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class DeviceInfoSerializer implements GeneratedSerializer<DeviceInfo> {
   public static final DeviceInfoSerializer INSTANCE = new DeviceInfoSerializer();
   public static final PluginGeneratedSerialDescriptor descriptor;

   static {
      // All four elements are marked required with false, and their addElement order assigns
      // indices 0 to 3.
      PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("by.peltelin.avid.android.avidreader.terminal.DeviceInfo", INSTANCE, 4);
      desc.addElement("deviceName", false);
      desc.addElement("deviceID", false);
      desc.addElement("platform", false);
      desc.addElement("app", false);
      descriptor = desc;
   }

   @Override
   public final void serialize(Encoder encoder, DeviceInfo value) {
      SerialDescriptor desc = descriptor;
      CompositeEncoder output = encoder.beginStructure(desc);
      output.encodeStringElement(desc, 0, value.deviceName);
      output.encodeStringElement(desc, 1, value.deviceID);
      // platform and app use the non-nullable encoding path, unlike the nullable info inside
      // DeviceApplication.
      output.encodeSerializableElement(desc, 2, DevicePlatformSerializer.INSTANCE, value.platform);
      output.encodeSerializableElement(desc, 3, DeviceApplicationSerializer.INSTANCE, value.app);
      output.endStructure(desc);
   }

   @Override
   public final KSerializer<?>[] childSerializers() {
      // The order must match the descriptor indices, because the array position is the element
      // index.
      return new KSerializer[]{StringSerializer.INSTANCE, StringSerializer.INSTANCE, DevicePlatformSerializer.INSTANCE, DeviceApplicationSerializer.INSTANCE};
   }

   @Override
   public final DeviceInfo deserialize(Decoder decoder) {
      SerialDescriptor desc = descriptor;
      CompositeDecoder input = decoder.beginStructure(desc);
      String deviceName = null;
      String deviceID = null;
      DevicePlatform platform = null;
      DeviceApplication app = null;
      int seen0 = 0;
      boolean reading = true;

      while (reading) {
         int index = input.decodeElementIndex(desc);
         // Bits 1, 2, 4 and 8 record indices 0 to 3. A -1 from decodeElementIndex ends the loop,
         // and any other index throws UnknownFieldException.
         switch (index) {
            case -1:
               reading = false;
               break;
            case 0:
               deviceName = input.decodeStringElement(desc, 0);
               seen0 |= 1;
               break;
            case 1:
               deviceID = input.decodeStringElement(desc, 1);
               seen0 |= 2;
               break;
            case 2:
               platform = (DevicePlatform) input.decodeSerializableElement(desc, 2, DevicePlatformSerializer.INSTANCE, platform);
               seen0 |= 4;
               break;
            case 3:
               app = (DeviceApplication) input.decodeSerializableElement(desc, 3, DeviceApplicationSerializer.INSTANCE, app);
               seen0 |= 8;
               break;
            default:
               throw new UnknownFieldException(index);
         }
      }

      input.endStructure(desc);
      // With every element present the mask is 15. The mask and the locals, null for any element
      // never read, go to the DeviceInfo constructor unchanged.
      return new DeviceInfo(seen0, deviceName, deviceID, platform, app);
   }

   @Override
   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }
}
