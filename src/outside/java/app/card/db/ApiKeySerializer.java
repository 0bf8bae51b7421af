package app.card.db;

import serialinternal.GeneratedSerializer;
import serialinternal.PluginGeneratedSerialDescriptor;
import serialinternal.StringSerializer;

import serializers.KSerializer;

import descriptors.SerialDescriptor;

import app.dynamite.ProtoMessageCodec;

import app.serialization.proto.ProtoFieldReader;
import app.serialization.proto.ProtoFieldWriter;
import app.serialization.proto.ProtoValueAccessor;
import app.serialization.proto.ProtoValueBuilder;

import kotlinx.serialization.UnknownFieldException;

public final class ApiKeySerializer implements GeneratedSerializer {
   public static final ApiKeySerializer INSTANCE = new ApiKeySerializer();
   /**
    * Element indices 0 and 1 must stay in step with serialize, deserialize and childSerializers.
    */
   public static final PluginGeneratedSerialDescriptor descriptor;

   static {
      PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("by.peltelin.avid.android.avidreader.db.ApiKey", INSTANCE, 2);
      // Both elements are added as non-optional, matching the check in the ApiKey constructor.
      serialDescriptor.addElement("terminal", false);
      serialDescriptor.addElement("apiKey", false);
      descriptor = serialDescriptor;
   }

   @Override
   public final void serialize(ProtoValueBuilder encoder, Object value) {
      ApiKey apiKey = (ApiKey) value;
      PluginGeneratedSerialDescriptor descriptor = ApiKeySerializer.descriptor;
      ProtoFieldWriter writer = encoder.beginStructure(descriptor);
      // The writer is cast to ProtoMessageCodec, so beginStructure must return one or a
      // ClassCastException follows.
      ProtoMessageCodec codec = (ProtoMessageCodec) writer;
      codec.encodeString(descriptor, 0, apiKey.terminal);
      codec.encodeString(descriptor, 1, apiKey.apiKey);
      // Closes the structure opened by beginStructure.
      writer.writeMessage(descriptor);
   }

   @Override
   public final KSerializer[] childSerializers() {
      return new KSerializer[]{StringSerializer.INSTANCE, StringSerializer.INSTANCE};
   }

   @Override
   public final Object deserialize(ProtoValueAccessor decoder) {
      PluginGeneratedSerialDescriptor descriptor = ApiKeySerializer.descriptor;
      ProtoFieldReader reader = decoder.beginStructure(descriptor);
      String terminal = null;
      String apiKey = null;
      boolean reading = true;
      // bit 0: terminal read, bit 1: apiKey read
      int seen = 0;

      // Reads until the reader returns -1. A repeated index overwrites the earlier value, and any
      // index other than 0 or 1 throws.
      while (reading) {
         int index = reader.readCount(descriptor);
         if (index != -1) {
            if (index != 0) {
               if (index != 1) {
                  throw new UnknownFieldException(index);
               }

               apiKey = reader.readString(descriptor, 1);
               seen |= 2;
            } else {
               terminal = reader.readString(descriptor, 0);
               seen |= 1;
            }
         } else {
            reading = false;
         }
      }

      reader.readMessage(descriptor);
      // If seen is not 3, the constructor throws.
      return new ApiKey(seen, terminal, apiKey);
   }

   @Override
   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }
}
