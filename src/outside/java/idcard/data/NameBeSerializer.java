/*
 * Serializer for NameBe, built around a four-element descriptor: family, given and middle names
 * are required and the friendly name is optional. serialize writes the elements in descriptor
 * order between beginMessage and writeMessage, and skips a friendly name that equals its default.
 * deserialize reads elements in any order, records each one as a bit in a mask, and hands the mask
 * to the NameBe constructor, which checks the required ones.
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

public final class NameBeSerializer implements GeneratedSerializer {
   public static final NameBeSerializer INSTANCE;
   public static final ClassSerialDescriptorBuilder descriptor;

   static {
      NameBeSerializer serializer = new NameBeSerializer();
      INSTANCE = serializer;
      // The 4 matches the four elements added below, and their add order fixes the indices 0 to 3
      // used by serialize and deserialize.
      ClassSerialDescriptorBuilder builder = new ClassSerialDescriptorBuilder("by.peltelin.avid.android.avidreader.id_card.data.NameBe", serializer, 4);
      builder.addElement("familyName", false);
      builder.addElement("givenName", false);
      builder.addElement("middleName", false);
      // Only this element is added with true, and NameBe's constructor likewise leaves its mask
      // bit 8 optional.
      builder.addElement("friendlyName", true);
      descriptor = builder;
   }

   @Override
   public final void serialize(ProtoValueBuilder encoder, Object value) {
      NameBe name = (NameBe)value;
      Intrinsics.checkNotNullParameter(encoder, "encoder");
      Intrinsics.checkNotNullParameter(name, "value");
      ClassSerialDescriptorBuilder desc = descriptor;
      ProtoFieldWriter writer = encoder.beginMessage(desc);
      StructureEncoder structure = (StructureEncoder)writer;
      String familyName = name.familyName;
      structure.encodeStringElement(desc, 0, familyName);
      String givenName = name.givenName;
      structure.encodeStringElement(desc, 1, givenName);
      structure.encodeStringElement(desc, 2, name.middleName);
      // The friendly name is written only when it differs from its default.
      if (structure.shouldEncodeElementDefault(desc) || !Intrinsics.areEqual(name.friendlyName, givenName + ' ' + familyName)) {
         structure.encodeStringElement(desc, 3, name.friendlyName);
      }

      writer.writeMessage(desc);
   }

   @Override
   public final KSerializer[] childSerializers() {
      KSerializer stringSerializer = StringSerializer.INSTANCE;
      // One string serializer per element, in descriptor order.
      return new KSerializer[]{stringSerializer, stringSerializer, stringSerializer, stringSerializer};
   }

   @Override
   public final Object deserialize(ProtoValueAccessor decoder) {
      Intrinsics.checkNotNullParameter(decoder, "decoder");
      ClassSerialDescriptorBuilder desc = descriptor;
      ProtoFieldReader reader = decoder.beginMessage(desc);
      // reading stays 1 until readCount returns -1; elements 0 to 3 set mask bits 1, 2, 4 and 8.
      int reading = 1;
      int mask = 0;
      String familyName = null;
      String givenName = null;
      String middleName = null;
      String friendlyName = null;

      while(reading != 0) {
         int index = reader.readCount(desc);
         if (index != -1) {
            if (index != 0) {
               if (index != 1) {
                  if (index != 2) {
                     if (index != 3) {
                        // Any index outside 0 to 3 stops decoding with UnknownFieldException.
                        throw new UnknownFieldException(index);
                     }

                     friendlyName = reader.readString(desc, 3);
                     mask |= 8;
                  } else {
                     middleName = reader.readString(desc, 2);
                     mask |= 4;
                  }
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

      // Called once after the loop and before the object is built, pairing with beginMessage.
      reader.readMessage(desc);
      // Reading only elements 0, 1 and 2 gives mask 7, so NameBe derives friendlyName itself; a
      // repeated element overwrites the earlier string.
      return new NameBe(mask, familyName, givenName, middleName, friendlyName);
   }

   @Override
   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }
}
