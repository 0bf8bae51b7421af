/*
 * Converts Eid to and from any kotlinx.serialization format through one shared instance and a
 * static descriptor of six string elements, DG1 to DG6, with only the last marked optional.
 * Writing emits the elements in index order inside one structure. Reading loops over whatever
 * indices the decoder reports, collects the values and records each index as a bit in a mask. That
 * mask goes to the Eid constructor, which enforces that the first five were present. The
 * descriptor's element order must stay in step with the indices used in serialize, deserialize and
 * childSerializers.
 */
package by.peltelin.avid.android.avidreader.id_card.data;

import kotlinx.serialization.internal.GeneratedSerializer;

import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import kotlinx.serialization.internal.StringSerializer;

import kotlinx.serialization.KSerializer;

import kotlinx.serialization.descriptors.SerialDescriptor;

import kotlinx.serialization.encoding.CompositeDecoder;

import kotlinx.serialization.encoding.CompositeEncoder;

import kotlinx.serialization.encoding.Decoder;

import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.builtins.BuiltinSerializersKt;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.UnknownFieldException;

public final class EidSerializer implements GeneratedSerializer<Eid> {
    public static final EidSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // The instance is created before the descriptor because the descriptor constructor takes
        // it as its generated serializer.
        EidSerializer instance = new EidSerializer();
        INSTANCE = instance;
        // The count 6 must match the addElement calls. The boolean on each call marks the element
        // optional, so only DG6 may be left out of decoded input.
        PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("by.peltelin.avid.android.avidreader.id_card.data.Eid", instance, 6);
        desc.addElement("DG1", false);
        desc.addElement("DG2", false);
        desc.addElement("DG3", false);
        desc.addElement("DG4", false);
        desc.addElement("DG5", false);
        desc.addElement("DG6", true);
        descriptor = desc;
    }

    @Override
    public final void serialize(Encoder encoder, Eid eid) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(eid, "value");
        SerialDescriptor serialDesc = descriptor;
        // Every element write must fall between beginStructure and endStructure so the format
        // opens and closes one object.
        CompositeEncoder structEncoder = encoder.beginStructure(serialDesc);
        structEncoder.encodeStringElement(serialDesc, 0, eid.dg1);
        structEncoder.encodeStringElement(serialDesc, 1, eid.dg2);
        structEncoder.encodeStringElement(serialDesc, 2, eid.dg3);
        structEncoder.encodeStringElement(serialDesc, 3, eid.dg4);
        structEncoder.encodeStringElement(serialDesc, 4, eid.dg5);
        // the optional DG6 is written only when the encoder asks for it or when it is set
        String dg6 = eid.dg6;
        // If the encoder skips defaults and dg6 is null, nothing is written for index 5. A reader
        // then leaves the bit for index 5 unset, and the constructor keeps dg6 null.
        if (structEncoder.shouldEncodeElementDefault(serialDesc, 5) || dg6 != null) {
            structEncoder.encodeNullableSerializableElement(serialDesc, 5, StringSerializer.INSTANCE, dg6);
        }

        structEncoder.endStructure(serialDesc);
    }

    @Override
    public final KSerializer<?>[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // Gives one serializer per element in index order. The last is nullable to match DG6
        // accepting null.
        return new KSerializer[]{stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, BuiltinSerializersKt.getNullable((KSerializer) stringSerializer)};
    }

    @Override
    public final KSerializer<?>[] typeParametersSerializers() {
        // Eid has no type parameters, so the array is empty.
        return new KSerializer<?>[0];
    }

    @Override
    public final Eid deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        SerialDescriptor serialDesc = descriptor;
        CompositeDecoder structDecoder = decoder.beginStructure(serialDesc);
        // Bit i of seen is set when element i is read. For example, reading DG1, DG2 and DG6 gives
        // 1|2|32 = 35, which fails the constructor check.
        int seen = 0;
        Object dg4 = null;
        Object dg1 = null;
        Object dg2 = null;
        Object dg3 = null;
        Object dg5 = null;
        Object dg6 = null;
        boolean flag = true;

        // Elements may arrive in any order. A repeated string element overwrites the earlier value
        // and sets the same bit again.
        while (flag) {
            int index = structDecoder.decodeElementIndex(serialDesc);
            switch (index) {
                case CompositeDecoder.DECODE_DONE:
                    flag = false;
                    break;
                case 0:
                    dg1 = structDecoder.decodeStringElement(serialDesc, 0);
                    seen |= 1;
                    break;
                case 1:
                    dg2 = structDecoder.decodeStringElement(serialDesc, 1);
                    seen |= 2;
                    break;
                case 2:
                    dg3 = structDecoder.decodeStringElement(serialDesc, 2);
                    seen |= 4;
                    break;
                case 3:
                    dg4 = structDecoder.decodeStringElement(serialDesc, 3);
                    seen |= 8;
                    break;
                case 4:
                    dg5 = structDecoder.decodeStringElement(serialDesc, 4);
                    seen |= 16;
                    break;
                case 5:
                    dg6 = structDecoder.decodeNullableSerializableElement(serialDesc, 5, StringSerializer.INSTANCE, dg6);
                    seen |= 32;
                    break;
                default:
                    // Any index outside 0 to 5 reported by the decoder ends decoding with this
                    // exception.
                    throw new UnknownFieldException(index);
            }
        }

        // The structure is closed once DECODE_DONE arrives. The missing-field check happens
        // afterwards, inside the constructor.
        structDecoder.endStructure(serialDesc);
        return new Eid(seen, (String) dg1, (String) dg2, (String) dg3, (String) dg4, (String) dg5, (String) dg6);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        // Returns the same static descriptor that the Eid constructor uses to name missing
        // elements.
        return descriptor;
    }
}
