/*
 * Converts OneTimeCodeServerError to and from an indexed structure, with message as element 0 and
 * code as element 1. serialize writes both strings every time. deserialize reads element indices
 * until -1 and records each field it sees in a bit mask, which the error constructor then checks.
 * INSTANCE and the descriptor are shared statics; the static block builds the descriptor at class
 * load, after INSTANCE exists to be passed in.
 */
package app.network.session;

import internal.GeneratedSerializer;
import internal.PluginDescriptor;
import internal.StringSerializer;

import serializers.Serializer;
import descriptors.Descriptor;

import intrinsics.Intrinsics;

import encoders.ElementEncoder;

import app.serialization.proto.ProtoFieldReader;
import app.serialization.proto.ProtoFieldWriter;
import app.serialization.proto.ProtoValueAccessor;
import app.serialization.proto.ProtoValueBuilder;

import kotlinx.serialization.UnknownFieldException;

public final class OneTimeCodeServerErrorSerializer implements GeneratedSerializer {
   public static final OneTimeCodeServerErrorSerializer INSTANCE = new OneTimeCodeServerErrorSerializer();
   public static final PluginDescriptor descriptor;

   static {
      PluginDescriptor pluginDescriptor = new PluginDescriptor("by.peltelin.avid.android.avidreader.terminal.onetimecode.OneTimeCodeServerError", INSTANCE, 2);
      // Both elements carry the flag false, unlike every element of the session and proto-data
      // descriptors. The order of these calls fixes the indices used in serialize, deserialize and
      // childSerializers.
      pluginDescriptor.addElement("message", false);
      pluginDescriptor.addElement("code", false);
      descriptor = pluginDescriptor;
   }

   @Override
   public void serialize(final ProtoValueBuilder encoder, final Object value) {
      OneTimeCodeServerError error = (OneTimeCodeServerError)value;
      Intrinsics.checkNotNullParameter(encoder, "encoder");
      Intrinsics.checkNotNullParameter(error, "value");
      PluginDescriptor serialDescriptor = descriptor;
      ProtoFieldWriter writer = encoder.beginStructure(serialDescriptor);
      ElementEncoder elementEncoder = (ElementEncoder)writer;
      // Both strings are written without any condition, index 0 and then 1, before the final
      // writeMessage call.
      elementEncoder.writeString(serialDescriptor, 0, error.message);
      elementEncoder.writeString(serialDescriptor, 1, error.code);
      writer.writeMessage(serialDescriptor);
   }

   @Override
   public Serializer[] childSerializers() {
      // One string serializer per element, in descriptor order.
      Serializer[] children = new Serializer[]{StringSerializer.INSTANCE, StringSerializer.INSTANCE};
      return children;
   }

   @Override
   public Object deserialize(final ProtoValueAccessor decoder) {
      Intrinsics.checkNotNullParameter(decoder, "decoder");
      PluginDescriptor serialDescriptor = descriptor;
      ProtoFieldReader reader = decoder.beginStructure(serialDescriptor);
      boolean reading = true;
      String message = null;
      String code = null;
      int mask = 0;

      int index;
      while(true) {
         if (!reading) {
            // Once -1 has been seen, readMessage finishes the structure, and the collected values
            // and mask go to the constructor.
            reader.readMessage(serialDescriptor);
            return new OneTimeCodeServerError(mask, message, code);
         }

         // readCount gives the index of the next element, or -1 when none is left.
         index = reader.readCount(serialDescriptor);
         if (index == -1) {
            reading = false;
         } else if (index != 0) {
            if (index != 1) {
               // Any index other than 0 or 1 aborts decoding.
               throw new UnknownFieldException(index);
            }

            code = reader.readString(serialDescriptor, 1);
            // A repeated field overwrites the earlier value and its bit simply stays set. Input
            // that holds only code leaves mask at 2, which the constructor rejects.
            mask |= 2;
         } else {
            message = reader.readString(serialDescriptor, 0);
            mask |= 1;
         }
      }
   }

   @Override
   public Descriptor getDescriptor() {
      return descriptor;
   }
}
