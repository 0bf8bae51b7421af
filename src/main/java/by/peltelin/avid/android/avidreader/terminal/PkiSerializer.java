/*
 * Encodes and decodes Pki through kotlinx.serialization as a three-element structure: rootCAs,
 * subCAs and crls, in that index order. The static descriptor fixes the element names, their order
 * and which element is optional. Both directions take element serializers from Pki.serializers by
 * the same indices. Decoding collects the values plus a bitmask of decoded elements, and leaves
 * the missing-field check to Pki's mask constructor.
 */
package by.peltelin.avid.android.avidreader.terminal;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class PkiSerializer implements GeneratedSerializer<Pki> {
    public static final PkiSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        PkiSerializer instance = new PkiSerializer();
        INSTANCE = instance;
        // The descriptor is named with the fully qualified Pki name and has 3 elements. The
        // boolean in each addElement marks the element optional, so only subCAs may be absent from
        // the input.
        PluginGeneratedSerialDescriptor pkiDescriptor = new PluginGeneratedSerialDescriptor("by.peltelin.avid.android.avidreader.terminal.Pki", instance, 3);
        pkiDescriptor.addElement("rootCAs", false);
        pkiDescriptor.addElement("subCAs", true);
        pkiDescriptor.addElement("crls", false);
        descriptor = pkiDescriptor;
    }

    @Override
    public void serialize(Encoder encoder, Pki value) {
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeEncoder writer = encoder.beginStructure(desc);
        KSerializer[] serializers = Pki.serializers;
        writer.encodeSerializableElement(desc, 0, serializers[0], value.rootCAs);
        // subCAs is skipped when null unless the format asks for defaults to be encoded. rootCAs
        // and crls are always written.
        boolean encodeDefault = writer.shouldEncodeElementDefault(desc, 1);
        List subCAs = value.subCAs;
        if (encodeDefault || subCAs != null) {
            writer.encodeNullableSerializableElement(desc, 1, serializers[1], subCAs);
        }
        writer.encodeSerializableElement(desc, 2, serializers[2], value.crls);
        writer.endStructure(desc);
    }

    @Override
    public Pki deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeDecoder reader = decoder.beginStructure(desc);
        KSerializer[] serializers = Pki.serializers;
        List rootCAs = null;
        boolean reading = true;
        List subCAs = null;
        List crls = null;
        int seen = 0;

        while (reading) {
            // decodeElementIndex returns -1 once no elements remain. Elements may arrive in any
            // order, and the value read so far is passed in as the previous value.
            int index = reader.decodeElementIndex(desc);
            if (index == -1) {
                reading = false;
            } else if (index == 0) {
                rootCAs = (List) reader.decodeSerializableElement(desc, 0, serializers[0], rootCAs);
                // Bits 1, 2 and 4 record rootCAs, subCAs and crls. For example, input holding only
                // rootCAs and crls ends with seen=5, which Pki accepts with subCAs null.
                seen |= 1;
            } else if (index == 1) {
                subCAs = (List) reader.decodeNullableSerializableElement(desc, 1, serializers[1], subCAs);
                seen |= 2;
            } else if (index == 2) {
                crls = (List) reader.decodeSerializableElement(desc, 2, serializers[2], crls);
                seen |= 4;
            } else {
                // Any index above 2 aborts decoding instead of being skipped.
                throw new UnknownFieldException(index);
            }
        }

        reader.endStructure(desc);
        return new Pki(seen, rootCAs, subCAs, crls);
    }

    @Override
    public KSerializer<?>[] childSerializers() {
        KSerializer[] serializers = Pki.serializers;
        // Only subCAs is wrapped as nullable, matching the one optional element in the descriptor.
        return new KSerializer[]{serializers[0], BuiltinSerializersKt.getNullable(serializers[1]), serializers[2]};
    }

    @Override
    public KSerializer<?>[] typeParametersSerializers() {
        return new KSerializer[0];
    }

    @Override
    public SerialDescriptor getDescriptor() {
      return descriptor;
   }
}
