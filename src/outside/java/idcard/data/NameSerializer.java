/*
 * Serializer for Name that nests the be, la and ru serializers as elements 0, 1 and 2. serialize
 * delegates each variant to its own serializer in index order. deserialize reads nested elements
 * in any order, sets one mask bit per element, and leaves it to the Name constructor to reject a
 * message that lacks any of the three.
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

import structure.StructureEncoder;

public final class NameSerializer implements GeneratedSerializer {
   public static final NameSerializer INSTANCE;
   public static final ClassSerialDescriptorBuilder descriptor;

   static {
      NameSerializer serializer = new NameSerializer();
      INSTANCE = serializer;
      // All three elements are added with false, matching Name's requirement of mask 7.
      ClassSerialDescriptorBuilder builder = new ClassSerialDescriptorBuilder("by.peltelin.avid.android.avidreader.id_card.data.Name", serializer, 3);
      builder.addElement("be", false);
      builder.addElement("la", false);
      builder.addElement("ru", false);
      descriptor = builder;
   }

   @Override
   public final void serialize(ProtoValueBuilder encoder, Object value) {
      Name name = (Name)value;
      Intrinsics.checkNotNullParameter(encoder, "encoder");
      Intrinsics.checkNotNullParameter(name, "value");
      ClassSerialDescriptorBuilder desc = descriptor;
      ProtoFieldWriter writer = encoder.beginMessage(desc);
      StructureEncoder structure = (StructureEncoder)writer;
      // Each variant goes through its own serializer, so its optional friendly name follows that
      // serializer's default rule.
      structure.encodeSerializableElement(desc, 0, NameBeSerializer.INSTANCE, name.nameBe);
      structure.encodeSerializableElement(desc, 1, NameLaSerializer.INSTANCE, name.nameLa);
      structure.encodeSerializableElement(desc, 2, NameRuSerializer.INSTANCE, name.nameRu);
      writer.writeMessage(desc);
   }

   @Override
   public final KSerializer[] childSerializers() {
      // Nested serializers in descriptor order.
      return new KSerializer[]{NameBeSerializer.INSTANCE, NameLaSerializer.INSTANCE, NameRuSerializer.INSTANCE};
   }

   @Override
   public final Object deserialize(ProtoValueAccessor decoder) {
      Intrinsics.checkNotNullParameter(decoder, "decoder");
      ClassSerialDescriptorBuilder desc = descriptor;
      ProtoFieldReader reader = decoder.beginMessage(desc);
      NameBe nameBe = null;
      NameLa nameLa = null;
      NameRu nameRu = null;
      // The loop ends when readCount returns -1; elements 0, 1 and 2 set bits 1, 2 and 4.
      int reading = 1;
      int mask = 0;

      while(reading != 0) {
         int index = reader.readCount(desc);
         if (index != -1) {
            if (index != 0) {
               if (index != 1) {
                  if (index != 2) {
                     // Any other index aborts decoding with UnknownFieldException.
                     throw new UnknownFieldException(index);
                  }

                  // The value read so far is passed along, so on a repeated element the reader
                  // receives the earlier one; before the first read it is null.
                  nameRu = (NameRu)reader.readSerializableElement(desc, 2, NameRuSerializer.INSTANCE, nameRu);
                  mask |= 4;
               } else {
                  nameLa = (NameLa)reader.readSerializableElement(desc, 1, NameLaSerializer.INSTANCE, nameLa);
                  mask |= 2;
               }
            } else {
               nameBe = (NameBe)reader.readSerializableElement(desc, 0, NameBeSerializer.INSTANCE, nameBe);
               mask |= 1;
            }
         } else {
            reading = 0;
         }
      }

      reader.readMessage(desc);
      // If only be and ru were read, the mask is 5, which the Name constructor rejects.
      return new Name(mask, nameBe, nameLa, nameRu);
   }

   @Override
   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }
}
