/*
 * Encodes and decodes Esign through a single instance and a static descriptor of four required,
 * nullable string elements. Writing calls the encoder for all four, nulls included. Reading loops
 * over the indices the decoder reports and records each as a bit. The mask goes to Esign's
 * constructor, which throws unless all four bits are set. Indices 0 to 3 must stay aligned across
 * the descriptor, serialize, deserialize and childSerializers.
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

import kotlinx.serialization.builtins.BuiltinSerializersKt;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.UnknownFieldException;

public final class EsignSerializer implements GeneratedSerializer {
    public static final EsignSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // The instance must exist before the descriptor, which takes it as its generated
        // serializer.
        EsignSerializer instance = new EsignSerializer();
        INSTANCE = instance;
        // This serial name is what formats see, independent of this class's Java package. All four
        // elements are non-optional, so decoded input may not omit any of them.
        PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("by.peltelin.avid.android.avidreader.id_card.data.Esign", instance, 4);
        desc.addElement("cert01", false);
        desc.addElement("ext", false);
        desc.addElement("name", false);
        desc.addElement("skid01", false);
        descriptor = (PluginGeneratedSerialDescriptor) desc;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        // The raw interface passes Object, so a value that is not an Esign fails this cast with
        // ClassCastException.
        Esign esign = (Esign) value;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(esign, "value");
        SerialDescriptor serialDesc = descriptor;
        CompositeEncoder structEncoder = encoder.beginStructure(serialDesc);
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // There is no shouldEncodeElementDefault check, so null values are passed to the encoder
        // rather than skipped.
        structEncoder.encodeNullableSerializableElement(serialDesc, 0, stringSerializer, esign.cert01);
        structEncoder.encodeNullableSerializableElement(serialDesc, 1, stringSerializer, esign.ext);
        structEncoder.encodeNullableSerializableElement(serialDesc, 2, stringSerializer, esign.name);
        structEncoder.encodeNullableSerializableElement(serialDesc, 3, stringSerializer, esign.skid01);
        structEncoder.endStructure(serialDesc);
    }

    @Override
    public final KSerializer[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // Each of the four children is a nullable string serializer, matching the nullable fields.
        return new KSerializer[]{BuiltinSerializersKt.getNullable((KSerializer) stringSerializer), BuiltinSerializersKt.getNullable((KSerializer) stringSerializer), BuiltinSerializersKt.getNullable((KSerializer) stringSerializer), BuiltinSerializersKt.getNullable((KSerializer) stringSerializer)};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        SerialDescriptor serialDesc = descriptor;
        CompositeDecoder structDecoder = decoder.beginStructure(serialDesc);
        // Bit i of seen records element i. Reading all four gives 1|2|4|8 = 15, the value the
        // constructor requires.
        int seen = 0;
        Object cert01 = null;
        Object ext = null;
        Object name = null;
        Object skid01 = null;
        boolean flag = true;

        while (flag) {
            int index = structDecoder.decodeElementIndex(serialDesc);
            switch (index) {
                // -1 is the library's DECODE_DONE marker and ends the loop.
                case -1:
                    flag = false;
                    break;
                case 0:
                    cert01 = structDecoder.decodeNullableSerializableElement(serialDesc, 0, StringSerializer.INSTANCE, cert01);
                    seen |= 1;
                    break;
                case 1:
                    ext = structDecoder.decodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, ext);
                    seen |= 2;
                    break;
                case 2:
                    name = structDecoder.decodeNullableSerializableElement(serialDesc, 2, StringSerializer.INSTANCE, name);
                    seen |= 4;
                    break;
                case 3:
                    skid01 = structDecoder.decodeNullableSerializableElement(serialDesc, 3, StringSerializer.INSTANCE, skid01);
                    seen |= 8;
                    break;
                default:
                    // Any index outside 0 to 3 aborts decoding.
                    throw new UnknownFieldException(index);
            }
        }

        // The structure is closed before the constructor checks the mask, so a missing element
        // throws only after endStructure has run.
        structDecoder.endStructure(serialDesc);
        return new Esign(seen, (String) cert01, (String) ext, (String) name, (String) skid01);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        // Returns the same descriptor that the Esign constructor uses to name missing elements.
        return descriptor;
    }
}
