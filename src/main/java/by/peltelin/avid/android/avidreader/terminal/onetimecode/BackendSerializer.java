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

/**
 * Codec for Backend as a single optional string, "address", at index 0.
 */
public final class BackendSerializer implements GeneratedCodec {
    public static final ClassDescriptorBuilder descriptor;
    public static final BackendSerializer instance;

    static {
        BackendSerializer backendSerializer = new BackendSerializer();
        instance = backendSerializer;
        ClassDescriptorBuilder classSerialDescriptorBuilder = new ClassDescriptorBuilder("by.peltelin.avid.android.avidreader.terminal.onetimecode.Backend", backendSerializer, 1);
        classSerialDescriptorBuilder.addElement("address", true);
        descriptor = classSerialDescriptorBuilder;
    }

    @Override
    public void serialize(ProtoValueBuilder encoder, Object value) {
        Backend backend = (Backend) value;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(backend, "value");
        ClassDescriptorBuilder classSerialDescriptorBuilder = descriptor;
        ProtoFieldWriter fieldWriter = encoder.beginStructure(classSerialDescriptorBuilder);
        // A null address is left out unless isPresent reports true for this descriptor.
        if (fieldWriter.isPresent(classSerialDescriptorBuilder) || backend.address != null) {
            fieldWriter.writeElement(classSerialDescriptorBuilder, 0, StringSerializer.INSTANCE, backend.address);
        }
        fieldWriter.writeMessage(classSerialDescriptorBuilder);
    }

    @Override
    public Object deserialize(ProtoValueAccessor decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        ClassDescriptorBuilder classSerialDescriptorBuilder = descriptor;
        ProtoFieldReader fieldReader = decoder.beginStructure(classSerialDescriptorBuilder);
        boolean z = true;
        int i = 0;
        String str = null;
        while (z) {
            // The returned value is the next element index, and -1 ends the structure.
            int readCount = fieldReader.readCount(classSerialDescriptorBuilder);
            if (readCount == -1) {
                z = false;
            } else {
                // Only index 0 exists. Any other index throws UnknownFieldException instead of
                // being skipped.
                if (readCount != 0) {
                    throw new UnknownFieldException(readCount);
                }
                str = (String) fieldReader.readElement(classSerialDescriptorBuilder, 0, StringSerializer.INSTANCE, str);
                // The mask has one bit, so it is set to 1 outright. Backend keeps the address only
                // when this bit is set.
                i = 1;
            }
        }
        // The structure is closed only after the loop sees -1.
        fieldReader.readMessage(classSerialDescriptorBuilder);
        return new Backend(i, str);
    }

    @Override
    public SerialCodec[] childSerializers() {
        // One child: a nullable string for address.
        return new SerialCodec[]{FlowContextUtils.nullable(StringSerializer.INSTANCE)};
    }

    @Override
    public CodecDescriptor getDescriptor() {
        return descriptor;
    }
}
