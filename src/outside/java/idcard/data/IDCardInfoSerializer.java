/*
 * Encodes and decodes IDCardInfo through one shared instance and a static two-element descriptor:
 * a string serial at index 0 and a nullable string cert01 at index 1. Writing goes through the
 * structure encoder cast to StructureEncoder. Reading loops over decoder indices using nested
 * checks in place of a switch. It adds 1 to the mask for serial and 2 for cert01, and the
 * constructor demands both.
 */
package idcard.data;

import kotlinx.serialization.internal.GeneratedSerializer;

import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import kotlinx.serialization.internal.StringSerializer;

import kotlinx.serialization.KSerializer;

import kotlinx.serialization.descriptors.SerialDescriptor;

import kotlinx.serialization.encoding.CompositeDecoder;

import kotlinx.serialization.encoding.CompositeEncoder;

import kotlinx.serialization.encoding.Decoder;

import kotlinx.serialization.encoding.Encoder;

import app.dynamite.StructureEncoder;

import kotlinx.serialization.builtins.BuiltinSerializersKt;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.UnknownFieldException;

public final class IDCardInfoSerializer implements GeneratedSerializer {
    public static final IDCardInfoSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // The instance is built first because the descriptor takes it as its generated serializer.
        IDCardInfoSerializer instance = new IDCardInfoSerializer();
        INSTANCE = instance;
        // Both elements are non-optional, so input lacking either fails in the constructor.
        PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("by.peltelin.avid.android.avidreader.id_card.data.IDCardInfo", instance, 2);
        desc.addElement("serial", false);
        desc.addElement("cert01", false);
        descriptor = (PluginGeneratedSerialDescriptor) desc;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        IDCardInfo info = (IDCardInfo) value;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(info, "value");
        SerialDescriptor serialDesc = descriptor;
        CompositeEncoder structEncoder = encoder.beginStructure(serialDesc);
        // beginStructure must return a StructureEncoder here; otherwise the cast throws
        // ClassCastException before anything is written.
        StructureEncoder elementEncoder = (StructureEncoder) structEncoder;
        elementEncoder.encodeStringElement(serialDesc, 0, info.serial);
        // cert01 is passed to the encoder even when null, since no default check is made.
        elementEncoder.encodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, info.cert01);
        structEncoder.endStructure(serialDesc);
    }

    @Override
    public final KSerializer[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // Gives a plain string serializer for serial and a nullable one for cert01, in index
        // order.
        return new KSerializer[]{stringSerializer, BuiltinSerializersKt.getNullable((KSerializer) stringSerializer)};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        SerialDescriptor serialDesc = descriptor;
        CompositeDecoder structDecoder = decoder.beginStructure(serialDesc);
        int seen = 0;
        Object serial = null;
        Object cert01 = null;
        boolean flag = true;

        while (flag) {
            int index = structDecoder.decodeElementIndex(serialDesc);
            // -1 marks the end of this structure's elements. 0 and 1 are the known elements, and
            // any other index throws UnknownFieldException.
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        throw new UnknownFieldException(index);
                    }

                    cert01 = structDecoder.decodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, cert01);
                    seen |= 2;
                } else {
                    // A repeated serial overwrites the earlier value and sets the same bit again.
                    serial = structDecoder.decodeStringElement(serialDesc, 0);
                    seen |= 1;
                }
            } else {
                flag = false;
            }
        }

        // Example: input holding only serial leaves seen at 1, so the constructor throws for
        // cert01 after the structure is closed.
        structDecoder.endStructure(serialDesc);
        return new IDCardInfo(seen, (String) serial, (String) cert01);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
