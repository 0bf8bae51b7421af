/*
 * Writes and reads OneTimeCodeResultTaskLogin as a structure with one required string element,
 * terminalSessionURL, at index 0. The shared instance and descriptor are built once in the static
 * block. Decoding reads element indexes until -1, stores the string and sets bit 0. It then passes
 * the mask to the constructor, which fails when the element never appeared.
 */
package app.network.session;

import serializers.ClassDescriptorBuilder;
import serializers.StringSerializer;

import codec.SerialCodec;

import descriptor.CodecDescriptor;

import serializers.GeneratedCodec;

import kotlinx.serialization.UnknownFieldException;

import dynamite.DynamiteEncoder;

import app.serialization.proto.ProtoFieldReader;
import app.serialization.proto.ProtoFieldWriter;
import app.serialization.proto.ProtoValueAccessor;
import app.serialization.proto.ProtoValueBuilder;

import checks.Intrinsics;

public final class OneTimeCodeResultTaskLoginSerializer implements GeneratedCodec {
    public static final ClassDescriptorBuilder descriptor;
    public static final OneTimeCodeResultTaskLoginSerializer instance;

    static {
        OneTimeCodeResultTaskLoginSerializer oneTimeCodeResultTaskLoginSerializer = new OneTimeCodeResultTaskLoginSerializer();
        instance = oneTimeCodeResultTaskLoginSerializer;
        ClassDescriptorBuilder classSerialDescriptorBuilder = new ClassDescriptorBuilder("by.peltelin.avid.android.avidreader.terminal.onetimecode.OneTimeCodeResultTaskLogin", oneTimeCodeResultTaskLoginSerializer, 1);
        // false marks the element as required, which is why the constructor checks bit 0.
        classSerialDescriptorBuilder.addElement("terminalSessionURL", false);
        descriptor = classSerialDescriptorBuilder;
    }

    @Override
    public void serialize(ProtoValueBuilder encoder, Object value) {
        OneTimeCodeResultTaskLogin oneTimeCodeResultTaskLogin = (OneTimeCodeResultTaskLogin) value;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(oneTimeCodeResultTaskLogin, "value");
        ClassDescriptorBuilder classSerialDescriptorBuilder = descriptor;
        // The writer is cast to DynamiteEncoder for the string write. A writer of any other type
        // fails with ClassCastException.
        ProtoFieldWriter beginStructure = encoder.beginStructure(classSerialDescriptorBuilder);
        ((DynamiteEncoder) beginStructure).encodeStringElement(classSerialDescriptorBuilder, 0, oneTimeCodeResultTaskLogin.terminalSessionURL);
        // writeMessage closes the structure opened above and must come after every element write.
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
        while (z) {
            // readCount is used as the next element index: -1 ends the loop, and 0 is the only
            // known element.
            int readCount = fieldReader.readCount(classSerialDescriptorBuilder);
            if (readCount == -1) {
                z = false;
            } else {
                // Any other index is unknown to this descriptor and stops decoding with
                // UnknownFieldException.
                if (readCount != 0) {
                    throw new UnknownFieldException(readCount);
                }
                str = fieldReader.readString(classSerialDescriptorBuilder, 0);
                // A repeated element overwrites str, and the mask stays 1.
                i = 1;
            }
        }
        fieldReader.readMessage(classSerialDescriptorBuilder);
        // For input without the element, i stays 0 and the constructor rejects it.
        return new OneTimeCodeResultTaskLogin(i, str);
    }

    @Override
    public SerialCodec[] childSerializers() {
        return new SerialCodec[]{StringSerializer.INSTANCE};
    }

    @Override
    public CodecDescriptor getDescriptor() {
        return descriptor;
    }
}
