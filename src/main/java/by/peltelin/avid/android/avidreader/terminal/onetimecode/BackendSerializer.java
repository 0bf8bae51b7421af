/*
 * Encodes and decodes Backend with kotlinx.serialization as a structure with one optional,
 * nullable string element named address. The instance and descriptor are created once in the
 * static block. serialize, deserialize and childSerializers all treat that element as index 0.
 * Decoding loops over element indexes until the decoder reports the end. It then builds Backend
 * with a bit mask saying whether address was present.
 */
package by.peltelin.avid.android.avidreader.terminal.onetimecode;

import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

import kotlinx.serialization.KSerializer;

import kotlinx.serialization.descriptors.SerialDescriptor;

import kotlinx.serialization.internal.GeneratedSerializer;

import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.builtins.BuiltinSerializersKt;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlin.jvm.internal.Intrinsics;

public final class BackendSerializer implements GeneratedSerializer<Backend> {
    public static final PluginGeneratedSerialDescriptor descriptor;
    public static final BackendSerializer instance;

    static {
        BackendSerializer backendSerializer = new BackendSerializer();
        instance = backendSerializer;
        PluginGeneratedSerialDescriptor classSerialDescriptorBuilder = new PluginGeneratedSerialDescriptor("by.peltelin.avid.android.avidreader.terminal.onetimecode.Backend", backendSerializer, 1);
        // Marking the element optional lets input without address decode to a Backend whose
        // address is null, instead of failing.
        classSerialDescriptorBuilder.addElement("address", true);
        descriptor = classSerialDescriptorBuilder;
    }

    @Override
    public void serialize(Encoder encoder, Backend value) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");
        PluginGeneratedSerialDescriptor classSerialDescriptorBuilder = descriptor;
        CompositeEncoder fieldWriter = encoder.beginStructure(classSerialDescriptorBuilder);
        // A null address is written only when the format asks for default values. Otherwise the
        // element is left out, and decoding turns the missing element back into null.
        if (fieldWriter.shouldEncodeElementDefault(classSerialDescriptorBuilder, 0) || value.address != null) {
            fieldWriter.encodeNullableSerializableElement(classSerialDescriptorBuilder, 0, StringSerializer.INSTANCE, value.address);
        }
        fieldWriter.endStructure(classSerialDescriptorBuilder);
    }

    @Override
    public Backend deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        PluginGeneratedSerialDescriptor classSerialDescriptorBuilder = descriptor;
        CompositeDecoder fieldReader = decoder.beginStructure(classSerialDescriptorBuilder);
        boolean reading = true;
        int seen = 0;
        String address = null;
        while (reading) {
            int index = fieldReader.decodeElementIndex(classSerialDescriptorBuilder);
            // -1 is CompositeDecoder.DECODE_DONE, which marks the end of the structure.
            if (index == -1) {
                reading = false;
            } else {
                // Any index other than 0 is a field this descriptor does not know, and decoding
                // stops with UnknownFieldException.
                if (index != 0) {
                    throw new UnknownFieldException(index);
                }
                // The previous value is passed in and the result replaces it, so if address
                // appears twice the last one read is kept.
                address = (String) fieldReader.decodeNullableSerializableElement(classSerialDescriptorBuilder, 0, StringSerializer.INSTANCE, address);
                seen = 1;
            }
        }
        fieldReader.endStructure(classSerialDescriptorBuilder);
        // For input {"address":"x"}, seen is 1 and Backend keeps "x". For empty input, seen stays
        // 0 and address ends up null.
        return new Backend(seen, address);
    }

    @Override
    public KSerializer<?>[] childSerializers() {
        // The order must match the descriptor's elements. Index 0 is the nullable string used in
        // serialize and deserialize.
        return new KSerializer[]{BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE)};
    }

    @Override
    public KSerializer<?>[] typeParametersSerializers() {
        // Backend has no type parameters, so the array is empty.
        return new KSerializer[0];
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
