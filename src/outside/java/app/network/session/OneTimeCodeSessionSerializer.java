/*
 * Writes and reads OneTimeCodeSession as ten indexed elements, from status at 0 to protoData at 9.
 * serialize skips any element whose value equals the default the session constructor would fill
 * in, unless writer.isPresent returns true for the descriptor. deserialize accepts elements in any
 * order, marks each one in a bit mask, and passes that mask so the constructor can restore
 * defaults for the rest. Dates go through DateSerializer.instance and protoData through
 * ProtoDataSerializer, both as nullable values.
 */
package app.network.session;

import internal.BooleanSerializer;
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

import java.util.Date;

import kotlinx.serialization.UnknownFieldException;

import builtins.FlowContextUtils;

public final class OneTimeCodeSessionSerializer implements GeneratedSerializer {
   public static final OneTimeCodeSessionSerializer INSTANCE = new OneTimeCodeSessionSerializer();
   public static final PluginDescriptor descriptor;

   static {
      PluginDescriptor pluginDescriptor = new PluginDescriptor("by.peltelin.avid.android.avidreader.terminal.onetimecode.OneTimeCodeSession", INSTANCE, 10);
      // Every element is added with the flag true, since each has a constructor default. The call
      // order sets indices 0 to 9, used in serialize, deserialize and childSerializers.
      pluginDescriptor.addElement("status", true);
      pluginDescriptor.addElement("proto", true);
      pluginDescriptor.addElement("sessionID", true);
      pluginDescriptor.addElement("code", true);
      pluginDescriptor.addElement("anonymous", true);
      pluginDescriptor.addElement("sessionCreated", true);
      pluginDescriptor.addElement("sessionExpired", true);
      pluginDescriptor.addElement("codeCreated", true);
      pluginDescriptor.addElement("codeExpired", true);
      pluginDescriptor.addElement("protoData", true);
      descriptor = pluginDescriptor;
   }

   @Override
   public void serialize(final ProtoValueBuilder encoder, final Object value) {
      OneTimeCodeSession session = (OneTimeCodeSession)value;
      Intrinsics.checkNotNullParameter(encoder, "encoder");
      Intrinsics.checkNotNullParameter(session, "value");
      PluginDescriptor serialDescriptor = descriptor;
      ProtoFieldWriter writer = encoder.beginStructure(serialDescriptor);
      // This comparison literal must match the constructor default, or a default-valued field
      // would be dropped under one value and restored under another. For example, with isPresent
      // false, status WAITING_BACKEND is not written, decoding leaves bit 1 clear, and the
      // constructor puts WAITING_BACKEND back.
      if (writer.isPresent(serialDescriptor) || !Intrinsics.areEqual(session.status, "WAITING_BACKEND")) {
         ((ElementEncoder)writer).writeString(serialDescriptor, 0, session.status);
      }

      if (writer.isPresent(serialDescriptor) || !Intrinsics.areEqual(session.proto, "id-card:one-time-code")) {
         ((ElementEncoder)writer).writeString(serialDescriptor, 1, session.proto);
      }

      if (writer.isPresent(serialDescriptor) || !Intrinsics.areEqual(session.sessionID, "")) {
         ((ElementEncoder)writer).writeString(serialDescriptor, 2, session.sessionID);
      }

      if (writer.isPresent(serialDescriptor) || !Intrinsics.areEqual(session.code, "")) {
         ((ElementEncoder)writer).writeString(serialDescriptor, 3, session.code);
      }

      // false is the default, so only true is written unless isPresent says otherwise.
      if (writer.isPresent(serialDescriptor) || session.anonymous) {
         ((ElementEncoder)writer).writeBoolean(serialDescriptor, 4, session.anonymous);
      }

      // Timestamps are written only when non-null, and writeNullable lets a null still be written
      // when isPresent holds.
      if (writer.isPresent(serialDescriptor) || session.sessionCreated != null) {
         writer.writeNullable(serialDescriptor, 5, DateSerializer.instance, session.sessionCreated);
      }

      if (writer.isPresent(serialDescriptor) || session.sessionExpired != null) {
         writer.writeNullable(serialDescriptor, 6, DateSerializer.instance, session.sessionExpired);
      }

      if (writer.isPresent(serialDescriptor) || session.codeCreated != null) {
         writer.writeNullable(serialDescriptor, 7, DateSerializer.instance, session.codeCreated);
      }

      if (writer.isPresent(serialDescriptor) || session.codeExpired != null) {
         writer.writeNullable(serialDescriptor, 8, DateSerializer.instance, session.codeExpired);
      }

      if (writer.isPresent(serialDescriptor) || session.protoData != null) {
         writer.writeNullable(serialDescriptor, 9, ProtoDataSerializer.INSTANCE, session.protoData);
      }

      // writeMessage runs once, after all ten checks.
      writer.writeMessage(serialDescriptor);
   }

   @Override
   public Serializer[] childSerializers() {
      // Each nullable element has its serializer wrapped by FlowContextUtils.nullable, and the
      // array order must match the element indices.
      Serializer sessionCreated = FlowContextUtils.nullable(DateSerializer.instance);
      Serializer sessionExpired = FlowContextUtils.nullable(DateSerializer.instance);
      Serializer codeCreated = FlowContextUtils.nullable(DateSerializer.instance);
      Serializer codeExpired = FlowContextUtils.nullable(DateSerializer.instance);
      Serializer protoData = FlowContextUtils.nullable(ProtoDataSerializer.INSTANCE);
      Serializer[] children = new Serializer[]{StringSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, BooleanSerializer.INSTANCE, sessionCreated, sessionExpired, codeCreated, codeExpired, protoData};
      return children;
   }

   @Override
   public Object deserialize(final ProtoValueAccessor decoder) {
      Intrinsics.checkNotNullParameter(decoder, "decoder");
      PluginDescriptor serialDescriptor = descriptor;
      ProtoFieldReader reader = decoder.beginStructure(serialDescriptor);
      // Locals start at the constructor's null or false values, so an absent element passes a
      // placeholder whose mask bit is clear.
      String status = null;
      String proto = null;
      String sessionID = null;
      String code = null;
      int mask = 0;
      boolean reading = true;
      boolean anonymous = false;
      ProtoData protoData = null;
      Date sessionCreated = null;
      Date sessionExpired = null;
      Date codeCreated = null;
      Date codeExpired = null;

      while(reading) {
         // -1 means no more elements; indices may arrive in any order.
         int index = reader.readCount(serialDescriptor);
         switch(index) {
         case -1:
            reading = false;
            break;
         case 0:
            status = reader.readString(serialDescriptor, 0);
            mask |= 1;
            break;
         case 1:
            proto = reader.readString(serialDescriptor, 1);
            mask |= 2;
            break;
         case 2:
            sessionID = reader.readString(serialDescriptor, 2);
            mask |= 4;
            break;
         case 3:
            code = reader.readString(serialDescriptor, 3);
            mask |= 8;
            break;
         case 4:
            // The anonymous flag for element 4 is taken from reader.hasField.
            anonymous = reader.hasField(serialDescriptor, 4);
            mask |= 16;
            break;
         case 5:
            // The current local is passed to readNullable as the previous value, so a repeated
            // element sees what was read before.
            sessionCreated = (Date)reader.readNullable(serialDescriptor, 5, DateSerializer.instance, sessionCreated);
            mask |= 32;
            break;
         case 6:
            sessionExpired = (Date)reader.readNullable(serialDescriptor, 6, DateSerializer.instance, sessionExpired);
            mask |= 64;
            break;
         case 7:
            codeCreated = (Date)reader.readNullable(serialDescriptor, 7, DateSerializer.instance, codeCreated);
            mask |= 128;
            break;
         case 8:
            codeExpired = (Date)reader.readNullable(serialDescriptor, 8, DateSerializer.instance, codeExpired);
            // Each bit is 1 shifted left by the index. For example, if elements 2 and 5 arrive,
            // mask is 4 | 32 = 36 and the other eight fields take defaults.
            mask |= 256;
            break;
         case 9:
            protoData = (ProtoData)reader.readNullable(serialDescriptor, 9, ProtoDataSerializer.INSTANCE, protoData);
            mask |= 512;
            break;
         default:
            // Any index outside 0 to 9 aborts the whole decode.
            throw new UnknownFieldException(index);
         }
      }

      // readMessage is called only after -1 has been read, before the session is built.
      reader.readMessage(serialDescriptor);
      return new OneTimeCodeSession(mask, status, proto, sessionID, code, anonymous, sessionCreated, sessionExpired, codeCreated, codeExpired, protoData);
   }

   @Override
   public Descriptor getDescriptor() {
      return descriptor;
   }
}
