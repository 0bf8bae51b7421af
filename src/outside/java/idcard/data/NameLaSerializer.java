/*
 * Serializer for NameLa over a three-element descriptor: family and given names are required and
 * the friendly name is optional. serialize writes the elements in index order and drops a friendly
 * name equal to givenName, a space and familyName, unless the encoder asks for defaults.
 * deserialize collects elements in any order into a bit mask, which the NameLa constructor checks.
 */
package idcard.data;

import descriptors.SerialDescriptor;

import app.serialization.proto.ProtoFieldReader;
import app.serialization.proto.ProtoFieldWriter;
import app.serialization.proto.ProtoValueAccessor;
import app.serialization.proto.ProtoValueBuilder;

import kotlinx.serialization.UnknownFieldException;

import runtime.Intrinsics;

import serializers.KSerializer;

import serializing.ClassSerialDescriptorBuilder;
import serializing.GeneratedSerializer;
import serializing.StringSerializer;

import structure.StructureEncoder;

public final class NameLaSerializer implements GeneratedSerializer {
   public static final NameLaSerializer INSTANCE;
   public static final ClassSerialDescriptorBuilder descriptor;

   static {
      NameLaSerializer serializer = new NameLaSerializer();
      INSTANCE = serializer;
      // The 3 matches the three elements added below, and their order fixes the indices 0 to 2.
      ClassSerialDescriptorBuilder builder = new ClassSerialDescriptorBuilder("by.peltelin.avid.android.avidreader.id_card.data.NameLa", serializer, 3);
      builder.addElement("familyName", false);
      builder.addElement("givenName", false);
      builder.addElement("friendlyName", true);
      descriptor = builder;
   }

   @Override
   public final void serialize(ProtoValueBuilder encoder, Object value) {
      NameLa name = (NameLa)value;
      Intrinsics.checkNotNullParameter(encoder, "encoder");
      Intrinsics.checkNotNullParameter(name, "value");
      ClassSerialDescriptorBuilder desc = descriptor;
      ProtoFieldWriter writer = encoder.beginMessage(desc);
      StructureEncoder structure = (StructureEncoder)writer;
      String familyName = name.familyName;
      structure.encodeStringElement(desc, 0, familyName);
      String givenName = name.givenName;
      structure.encodeStringElement(desc, 1, givenName);
      // The friendly name is written only when it differs from its default.
      if (structure.shouldEncodeElementDefault(desc) || !Intrinsics.areEqual(name.friendlyName, givenName + ' ' + familyName)) {
         structure.encodeStringElement(desc, 2, name.friendlyName);
      }

      writer.writeMessage(desc);
   }

   @Override
   public final KSerializer[] childSerializers() {
      KSerializer stringSerializer = StringSerializer.INSTANCE;
      // One string serializer per element, in descriptor order.
      return new KSerializer[]{stringSerializer, stringSerializer, stringSerializer};
   }

   @Override
   public final Object deserialize(ProtoValueAccessor decoder) {
      Intrinsics.checkNotNullParameter(decoder, "decoder");
      ClassSerialDescriptorBuilder desc = descriptor;
      ProtoFieldReader reader = decoder.beginMessage(desc);
      // The loop runs until readCount returns -1; elements 0, 1 and 2 set mask bits 1, 2 and 4.
      int reading = 1;
      int mask = 0;
      String friendlyName = null;
      String familyName = null;
      String givenName = null;

      while(reading != 0) {
         int index = reader.readCount(desc);
         if (index != -1) {
            if (index != 0) {
               if (index != 1) {
                  if (index != 2) {
                     // Any index other than 0 to 2 stops decoding with UnknownFieldException.
                     throw new UnknownFieldException(index);
                  }

                  friendlyName = reader.readString(desc, 2);
                  mask |= 4;
               } else {
                  givenName = reader.readString(desc, 1);
                  mask |= 2;
               }
            } else {
               familyName = reader.readString(desc, 0);
               mask |= 1;
            }
         } else {
            reading = 0;
         }
      }

      // Runs once after all elements are read and before construction, matching beginMessage.
      reader.readMessage(desc);
      // Mask 3 (no friendly name) and mask 7 both pass the constructor check; mask 1 or mask 2
      // fails it.
      return new NameLa(mask, familyName, givenName, friendlyName);
   }

   @Override
   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }
}
