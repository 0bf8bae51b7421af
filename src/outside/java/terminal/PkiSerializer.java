package terminal;

import java.util.List;

import app.serialization.proto.ProtoFieldReader;
import app.serialization.proto.ProtoFieldWriter;
import app.serialization.proto.ProtoValueAccessor;
import app.serialization.proto.ProtoValueBuilder;
import builtins.SerializerExtensions;
import codec.TypeSerializer;
import descriptors.TypeDescriptor;
import encoding.StructWriter;
import kotlinx.serialization.UnknownFieldException;
import serialization.GeneratedDescriptor;
import serialization.StructSerializer;

/**
 * Encodes Pki as a structure of three string lists. Element indices 0..2 in the descriptor, in
 * Pki.serializers and in both methods below must stay in the same order.
 */
public final class PkiSerializer implements StructSerializer {
    public static final PkiSerializer INSTANCE;
    public static final GeneratedDescriptor descriptor;

    static {
        PkiSerializer instance = new PkiSerializer();
        INSTANCE = instance;
        GeneratedDescriptor pkiDescriptor = new GeneratedDescriptor("by.peltelin.avid.android.avidreader.terminal.Pki", instance, 3);
        pkiDescriptor.addElement("rootCAs", false);
        // subCAs is the only optional element, so it may be absent on read.
        pkiDescriptor.addElement("subCAs", true);
        pkiDescriptor.addElement("crls", false);
        descriptor = pkiDescriptor;
    }

    @Override
    public void serialize(ProtoValueBuilder encoder, Object value) {
        Pki pki = (Pki) value;
        GeneratedDescriptor desc = descriptor;
        ProtoFieldWriter writer = encoder.beginStructure(desc);
        TypeSerializer[] serializers = Pki.serializers;
        StructWriter structWriter = (StructWriter) writer;
        structWriter.writeElement(desc, 0, serializers[0], pki.rootCAs);
        boolean encodeDefault = structWriter.shouldEncodeDefault(desc);
        List subCAs = pki.subCAs;
        // A null subCAs is left out unless the encoder is set to encode defaults.
        if (encodeDefault || subCAs != null) {
            structWriter.writeNullableElement(desc, 1, serializers[1], subCAs);
        }
        structWriter.writeElement(desc, 2, serializers[2], pki.crls);
        writer.endStructure(desc);
    }

    @Override
    public Object deserialize(ProtoValueAccessor decoder) {
        GeneratedDescriptor desc = descriptor;
        ProtoFieldReader reader = decoder.beginStructure(desc);
        TypeSerializer[] serializers = Pki.serializers;
        List rootCAs = null;
        boolean reading = true;
        List subCAs = null;
        List crls = null;
        int seen = 0;

        while (reading) {
            // -1 ends the structure, and any index outside 0..2 fails with UnknownFieldException.
            // Each bit in seen records one element: 1 for rootCAs, 2 for subCAs, 4 for crls.
            int index = reader.readCount(desc);
            if (index == -1) {
                reading = false;
            } else if (index == 0) {
                rootCAs = (List) reader.readElement(desc, 0, serializers[0], rootCAs);
                seen |= 1;
            } else if (index == 1) {
                subCAs = (List) reader.readNullableElement(desc, 1, serializers[1], subCAs);
                seen |= 2;
            } else if (index == 2) {
                crls = (List) reader.readElement(desc, 2, serializers[2], crls);
                seen |= 4;
            } else {
                throw new UnknownFieldException(index);
            }
        }

        reader.readMessage(desc);
        // The Pki constructor rejects the result unless bits 1 and 4 are both set.
        return new Pki(seen, rootCAs, subCAs, crls);
    }

    @Override
    public TypeSerializer[] childSerializers() {
        TypeSerializer[] serializers = Pki.serializers;
        // Only subCAs is wrapped as nullable, which matches its optional flag in the descriptor.
        return new TypeSerializer[]{serializers[0], SerializerExtensions.nullable(serializers[1]), serializers[2]};
    }

    @Override
    public TypeDescriptor getDescriptor() {
      return descriptor;
   }
}
