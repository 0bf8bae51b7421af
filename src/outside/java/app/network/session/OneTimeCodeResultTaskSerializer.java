/*
 * Writes and reads OneTimeCodeResultTask as a structure with two elements. type is a string at
 * index 0, and taskLogin is at index 1, handled by OneTimeCodeResultTaskLoginSerializer. Both
 * elements are registered as required. Decoding reads indexes until -1, sets bit 0 for type and
 * bit 1 for taskLogin, and hands the mask to the constructor, which rejects any mask without both
 * bits.
 */
package app.network.session;

import serializers.ClassDescriptorBuilder;
import serializers.StringSerializer;

import codec.SerialCodec;

import descriptor.CodecDescriptor;

import serializers.GeneratedCodec;

import kotlinx.serialization.UnknownFieldException;

import builtins.FlowContextUtils;

import dynamite.DynamiteEncoder;

import app.serialization.proto.ProtoFieldReader;
import app.serialization.proto.ProtoFieldWriter;
import app.serialization.proto.ProtoValueAccessor;
import app.serialization.proto.ProtoValueBuilder;

import checks.Intrinsics;

public final class OneTimeCodeResultTaskSerializer implements GeneratedCodec {
    public static final ClassDescriptorBuilder descriptor;
    public static final OneTimeCodeResultTaskSerializer instance;

    static {
        OneTimeCodeResultTaskSerializer oneTimeCodeResultTaskSerializer = new OneTimeCodeResultTaskSerializer();
        instance = oneTimeCodeResultTaskSerializer;
        ClassDescriptorBuilder classSerialDescriptorBuilder = new ClassDescriptorBuilder("by.peltelin.avid.android.avidreader.terminal.onetimecode.OneTimeCodeResultTask", oneTimeCodeResultTaskSerializer, 2);
        // false marks both elements as required, and the constructor enforces this with mask 3.
        classSerialDescriptorBuilder.addElement("type", false);
        classSerialDescriptorBuilder.addElement("taskLogin", false);
        descriptor = classSerialDescriptorBuilder;
    }

    @Override
    public void serialize(ProtoValueBuilder encoder, Object value) {
        OneTimeCodeResultTask oneTimeCodeResultTask = (OneTimeCodeResultTask) value;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(oneTimeCodeResultTask, "value");
        ClassDescriptorBuilder classSerialDescriptorBuilder = descriptor;
        ProtoFieldWriter beginStructure = encoder.beginStructure(classSerialDescriptorBuilder);
        // The writer is cast once and reused for both element writes.
        DynamiteEncoder dynamiteEncoder = (DynamiteEncoder) beginStructure;
        dynamiteEncoder.encodeStringElement(classSerialDescriptorBuilder, 0, oneTimeCodeResultTask.type);
        // The nested login is written through its own serializer, and a null taskLogin is passed
        // to it as is.
        dynamiteEncoder.encodeSerializableElement(classSerialDescriptorBuilder, 1, OneTimeCodeResultTaskLoginSerializer.instance, oneTimeCodeResultTask.taskLogin);
        beginStructure.writeMessage(classSerialDescriptorBuilder);
    }

    @Override
    public Object deserialize(ProtoValueAccessor decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        ClassDescriptorBuilder classSerialDescriptorBuilder = descriptor;
        ProtoFieldReader fieldReader = decoder.beginStructure(classSerialDescriptorBuilder);
        boolean z = true;
        int i = 0;
        String str = null;
        OneTimeCodeResultTaskLogin oneTimeCodeResultTaskLogin = null;
        while (z) {
            // Indexes may arrive in any order. Each branch ORs in its own bit, so the order does
            // not change the mask.
            int readCount = fieldReader.readCount(classSerialDescriptorBuilder);
            if (readCount == -1) {
                z = false;
            } else if (readCount == 0) {
                str = fieldReader.readString(classSerialDescriptorBuilder, 0);
                i |= 1;
            } else {
                if (readCount != 1) {
                    throw new UnknownFieldException(readCount);
                }
                // The previous login is passed as the last argument and the returned value
                // replaces it, so for a repeated element the last read is kept.
                oneTimeCodeResultTaskLogin = (OneTimeCodeResultTaskLogin) fieldReader.readElement(classSerialDescriptorBuilder, 1, OneTimeCodeResultTaskLoginSerializer.instance, oneTimeCodeResultTaskLogin);
                i |= 2;
            }
        }
        fieldReader.readMessage(classSerialDescriptorBuilder);
        // If both type and taskLogin are read, the mask is 1 | 2 = 3 and construction succeeds. If
        // only type is read, the mask is 1 and construction fails.
        return new OneTimeCodeResultTask(i, str, oneTimeCodeResultTaskLogin);
    }

    @Override
    public SerialCodec[] childSerializers() {
        // childSerializers reports taskLogin as nullable, while serialize and deserialize use the
        // plain login serializer.
        SerialCodec loginSerializer = FlowContextUtils.nullable(OneTimeCodeResultTaskLoginSerializer.instance);
        return new SerialCodec[]{StringSerializer.INSTANCE, loginSerializer};
    }

    @Override
    public CodecDescriptor getDescriptor() {
        return descriptor;
    }
}
