/*
 * Serializes ProtoData as two nullable elements, backend at index 0 and slotInfo at index 1,
 * handing each to BackendSerializer.instance and SlotInfoSerializer.instance.
 * OneTimeCodeSessionSerializer uses it for the session's element 9. A null element is left out
 * unless writer.isPresent returns true. On reading, each arriving element sets its mask bit, 1 or
 * 2, and the mask goes to the ProtoData constructor along with both values.
 */
package app.network.session;

import internal.GeneratedSerializer;
import internal.PluginDescriptor;

import serializers.Serializer;
import descriptors.Descriptor;

import intrinsics.Intrinsics;

import app.serialization.proto.ProtoFieldReader;
import app.serialization.proto.ProtoFieldWriter;
import app.serialization.proto.ProtoValueAccessor;
import app.serialization.proto.ProtoValueBuilder;

import kotlinx.serialization.UnknownFieldException;

import builtins.FlowContextUtils;

public final class ProtoDataSerializer implements GeneratedSerializer {
   public static final ProtoDataSerializer INSTANCE = new ProtoDataSerializer();
   public static final PluginDescriptor descriptor;

   static {
      PluginDescriptor pluginDescriptor = new PluginDescriptor("by.peltelin.avid.android.avidreader.terminal.onetimecode.ProtoData", INSTANCE, 2);
      // Both elements are flagged true and may be absent; their order fixes indices 0 and 1.
      pluginDescriptor.addElement("backend", true);
      pluginDescriptor.addElement("slotInfo", true);
      descriptor = pluginDescriptor;
   }

   @Override
   public void serialize(final ProtoValueBuilder encoder, final Object value) {
      ProtoData data = (ProtoData)value;
      Intrinsics.checkNotNullParameter(encoder, "encoder");
      Intrinsics.checkNotNullParameter(data, "value");
      PluginDescriptor serialDescriptor = descriptor;
      ProtoFieldWriter writer = encoder.beginStructure(serialDescriptor);
      // writeNullable lets a null backend still be written when isPresent holds.
      if (writer.isPresent(serialDescriptor) || data.backend != null) {
         writer.writeNullable(serialDescriptor, 0, BackendSerializer.instance, data.backend);
      }

      if (writer.isPresent(serialDescriptor) || data.slotInfo != null) {
         writer.writeNullable(serialDescriptor, 1, SlotInfoSerializer.instance, data.slotInfo);
      }

      writer.writeMessage(serialDescriptor);
   }

   @Override
   public Serializer[] childSerializers() {
      // Nullable wrappers in index order, matching the descriptor.
      Serializer backend = FlowContextUtils.nullable(BackendSerializer.instance);
      Serializer slotInfo = FlowContextUtils.nullable(SlotInfoSerializer.instance);
      Serializer[] children = new Serializer[]{backend, slotInfo};
      return children;
   }

   @Override
   public Object deserialize(final ProtoValueAccessor decoder) {
      Intrinsics.checkNotNullParameter(decoder, "decoder");
      PluginDescriptor serialDescriptor = descriptor;
      ProtoFieldReader reader = decoder.beginStructure(serialDescriptor);
      int mask = 0;
      boolean reading = true;
      // Both start as null, so an element missing from the input reaches the constructor as null
      // with its mask bit clear.
      Backend backend = null;
      SlotInfo slotInfo = null;

      while(reading) {
         int index = reader.readCount(serialDescriptor);
         // -1 ends the loop, and any index other than 0 or 1 throws UnknownFieldException.
         if (index == -1) {
            reading = false;
         } else if (index != 0) {
            if (index != 1) {
               throw new UnknownFieldException(index);
            }

            slotInfo = (SlotInfo)reader.readNullable(serialDescriptor, 1, SlotInfoSerializer.instance, slotInfo);
            mask |= 2;
         } else {
            // The previous backend is handed to readNullable, so a repeated element sees the
            // earlier value. For example, input with only slotInfo gives mask 2 and a null
            // backend.
            backend = (Backend)reader.readNullable(serialDescriptor, 0, BackendSerializer.instance, backend);
            mask |= 1;
         }
      }

      // readMessage is called once the reader reports -1, before ProtoData is built.
      reader.readMessage(serialDescriptor);
      return new ProtoData(mask, backend, slotInfo);
   }

   @Override
   public Descriptor getDescriptor() {
      return descriptor;
   }
}
