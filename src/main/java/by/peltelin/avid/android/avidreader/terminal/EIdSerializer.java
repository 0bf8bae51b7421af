/*
 * Converts EId to and from any kotlinx.serialization format as a structure of nine string
 * elements. One descriptor, built in the static block, fixes each element's name and index.
 * serialize writes the fields in index order. deserialize accepts them in whatever order the
 * decoder reports, records the indexes it saw in a bitmask, and leaves the required-field check to
 * the EId bitmask constructor.
 */
package by.peltelin.avid.android.avidreader.terminal;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class EIdSerializer implements GeneratedSerializer<EId> {
    /**
     * Declared before descriptor, so it is already set when the static block passes it to the
     * descriptor constructor. Moving it below the block would hand the descriptor a null
     * serializer.
     */
    public static final EIdSerializer instance = new EIdSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // The count 9 must match the addElement calls below. The false flag marks each element as
        // not optional, and each call's position is the index that serialize and deserialize use.
        PluginGeneratedSerialDescriptor eIdDescriptor = new PluginGeneratedSerialDescriptor("by.peltelin.avid.android.avidreader.terminal.EId", instance, 9);
        eIdDescriptor.addElement("so", false);
        eIdDescriptor.addElement("so_sign_cert", false);
        eIdDescriptor.addElement("so_sign_cert_chain", false);
        eIdDescriptor.addElement("DG1", false);
        eIdDescriptor.addElement("DG2", false);
        eIdDescriptor.addElement("DG3", false);
        eIdDescriptor.addElement("DG4", false);
        eIdDescriptor.addElement("DG5", false);
        eIdDescriptor.addElement("DG6", false);
        descriptor = eIdDescriptor;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, EId value) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");
        PluginGeneratedSerialDescriptor serialDesc = descriptor;
        // Each field is written with its fixed index between beginStructure and endStructure.
        // endStructure comes last so the format can close the structure.
        CompositeEncoder structEncoder = encoder.beginStructure(serialDesc);
        structEncoder.encodeStringElement(serialDesc, 0, value.so);
        structEncoder.encodeStringElement(serialDesc, 1, value.soSignCert);
        structEncoder.encodeStringElement(serialDesc, 2, value.soSignCertChain);
        structEncoder.encodeStringElement(serialDesc, 3, value.DG1);
        structEncoder.encodeStringElement(serialDesc, 4, value.DG2);
        structEncoder.encodeStringElement(serialDesc, 5, value.DG3);
        structEncoder.encodeStringElement(serialDesc, 6, value.DG4);
        structEncoder.encodeStringElement(serialDesc, 7, value.DG5);
        structEncoder.encodeStringElement(serialDesc, 8, value.DG6);
        structEncoder.endStructure(serialDesc);
    }

    @Override
    public final KSerializer<?>[] childSerializers() {
        // One string serializer is reused for all nine elements, in descriptor order.
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        return new KSerializer[]{stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer};
    }

    @Override
    public final KSerializer<?>[] typeParametersSerializers() {
        // EId has no type parameters, so the array is empty.
        return new KSerializer[0];
    }

    @Override
    public final EId deserialize(Decoder decoder) {
        // seen gains bit 1 << index for each element read, and the EId constructor compares it
        // against 511.
        int seen = 0;
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        PluginGeneratedSerialDescriptor serialDesc = descriptor;
        CompositeDecoder input = decoder.beginStructure(serialDesc);
        String so = null;
        String soSignCert = null;
        String soSignCertChain = null;
        String dg1 = null;
        String dg2 = null;
        String dg3 = null;
        String dg4 = null;
        String dg5 = null;
        String dg6 = null;
        boolean reading = true;
        // The loop ends only when decodeElementIndex returns -1, the library's done marker. An
        // element that appears twice is read again and overwrites the earlier value, while its bit
        // stays set.
        while (reading) {
            int index = input.decodeElementIndex(serialDesc);
            switch (index) {
                case -1:
                    reading = false;
                    break;
                case 0:
                    so = input.decodeStringElement(serialDesc, 0);
                    seen |= 1;
                    break;
                case 1:
                    soSignCert = input.decodeStringElement(serialDesc, 1);
                    seen |= 2;
                    break;
                case 2:
                    soSignCertChain = input.decodeStringElement(serialDesc, 2);
                    seen |= 4;
                    break;
                case 3:
                    dg1 = input.decodeStringElement(serialDesc, 3);
                    seen |= 8;
                    break;
                case 4:
                    dg2 = input.decodeStringElement(serialDesc, 4);
                    seen |= 16;
                    break;
                case 5:
                    dg3 = input.decodeStringElement(serialDesc, 5);
                    seen |= 32;
                    break;
                case 6:
                    dg4 = input.decodeStringElement(serialDesc, 6);
                    seen |= 64;
                    break;
                case 7:
                    dg5 = input.decodeStringElement(serialDesc, 7);
                    seen |= 128;
                    break;
                case 8:
                    dg6 = input.decodeStringElement(serialDesc, 8);
                    seen |= 256;
                    break;
                default:
                    // Any index outside 0–8 makes decoding fail instead of skipping the value.
                    throw new UnknownFieldException(index);
            }
        }
        // Reached only after the loop finishes. When UnknownFieldException or a decode error
        // escapes, the structure is not ended.
        input.endStructure(serialDesc);
        // Fields never seen are still null here, but the constructor throws before storing them.
        return new EId(seen, so, soSignCert, soSignCertChain, dg1, dg2, dg3, dg4, dg5, dg6);
    }
}
