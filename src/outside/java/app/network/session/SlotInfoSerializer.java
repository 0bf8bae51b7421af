/*
 * Writes and reads SlotInfo as a structure of two optional, nullable strings: introspector at
 * index 0 and cardID at index 1. The shared instance and descriptor are built once in the static
 * block. Decoding loops over indexes until -1 and sets bit 0 or 1 for each element it reads. The
 * SlotInfo constructor then sets to null any element that did not appear.
 */
package app.network.session;

import serializers.ClassDescriptorBuilder;
import serializers.StringSerializer;

import codec.SerialCodec;

import descriptor.CodecDescriptor;

import serializers.GeneratedCodec;

import kotlinx.serialization.UnknownFieldException;

import builtins.FlowContextUtils;

import app.serialization.proto.ProtoFieldReader;
import app.serialization.proto.ProtoFieldWriter;
import app.serialization.proto.ProtoValueAccessor;
import app.serialization.proto.ProtoValueBuilder;

import checks.Intrinsics;

public final class SlotInfoSerializer implements GeneratedCodec {
    public static final ClassDescriptorBuilder descriptor;
    public static final SlotInfoSerializer instance;

    static {
        SlotInfoSerializer slotInfoSerializer = new SlotInfoSerializer();
        instance = slotInfoSerializer;
        ClassDescriptorBuilder classSerialDescriptorBuilder = new ClassDescriptorBuilder("by.peltelin.avid.android.avidreader.terminal.onetimecode.SlotInfo", slotInfoSerializer, 2);
        // true marks both elements optional, so input missing either one still decodes.
        classSerialDescriptorBuilder.addElement("introspector", true);
        classSerialDescriptorBuilder.addElement("cardID", true);
        descriptor = classSerialDescriptorBuilder;
    }

    @Override
    public void serialize(ProtoValueBuilder encoder, Object value) {
        SlotInfo slotInfo = (SlotInfo) value;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(slotInfo, "value");
        ClassDescriptorBuilder classSerialDescriptorBuilder = descriptor;
        ProtoFieldWriter fieldWriter = encoder.beginStructure(classSerialDescriptorBuilder);
        // A null element is still written when isPresent reports true for the descriptor.
        // Otherwise only non-null values are written.
        if (fieldWriter.isPresent(classSerialDescriptorBuilder) || slotInfo.introspector != null) {
            fieldWriter.writeElement(classSerialDescriptorBuilder, 0, FlowContextUtils.nullable(StringSerializer.INSTANCE), slotInfo.introspector);
        }
        if (fieldWriter.isPresent(classSerialDescriptorBuilder) || slotInfo.cardId != null) {
            fieldWriter.writeElement(classSerialDescriptorBuilder, 1, FlowContextUtils.nullable(StringSerializer.INSTANCE), slotInfo.cardId);
        }
        fieldWriter.writeMessage(classSerialDescriptorBuilder);
    }

    @Override
    public Object deserialize(ProtoValueAccessor decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        ClassDescriptorBuilder classSerialDescriptorBuilder = descriptor;
        ProtoFieldReader fieldReader = decoder.beginStructure(classSerialDescriptorBuilder);
        String str = null;
        boolean z = true;
        int i = 0;
        String str2 = null;
        while (z) {
            // -1 ends the loop. 0 and 1 are the two known elements, and any other index throws
            // UnknownFieldException.
            int readCount = fieldReader.readCount(classSerialDescriptorBuilder);
            if (readCount == -1) {
                z = false;
            } else if (readCount == 0) {
                // The previous value is passed as the last argument and the result replaces it, so
                // for a repeated element the last read is kept.
                str = (String) fieldReader.readElement(classSerialDescriptorBuilder, 0, FlowContextUtils.nullable(StringSerializer.INSTANCE), str);
                i |= 1;
            } else {
                if (readCount != 1) {
                    throw new UnknownFieldException(readCount);
                }
                str2 = (String) fieldReader.readElement(classSerialDescriptorBuilder, 1, FlowContextUtils.nullable(StringSerializer.INSTANCE), str2);
                i |= 2;
            }
        }
        fieldReader.readMessage(classSerialDescriptorBuilder);
        // For input with only cardID, i is 2, so introspector is null and cardId holds the decoded
        // text.
        return new SlotInfo(i, str, str2);
    }

    @Override
    public SerialCodec[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // One nullable string serializer for each element, in index order.
        return new SerialCodec[]{FlowContextUtils.nullable(stringSerializer), FlowContextUtils.nullable(stringSerializer)};
    }

    @Override
    public CodecDescriptor getDescriptor() {
        return descriptor;
    }
}
