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

/**
 * Serializer for EId with nine required string elements: "so", "so_sign_cert",
 * "so_sign_cert_chain" and "DG1".."DG6" at indices 0..8.
 */
public final class EIdSerializer implements GeneratedSerializer<EId> {
    public static final EIdSerializer instance = new EIdSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // Count 9 must match the addElement calls. The names given here, not the Java field names
        // soSignCert and soSignCertChain, are the element names used when encoding.
        PluginGeneratedSerialDescriptor $this$apply = new PluginGeneratedSerialDescriptor("by.peltelin.avid.android.avidreader.terminal.EId", instance, 9);
        $this$apply.addElement("so", false);
        $this$apply.addElement("so_sign_cert", false);
        $this$apply.addElement("so_sign_cert_chain", false);
        $this$apply.addElement("DG1", false);
        $this$apply.addElement("DG2", false);
        $this$apply.addElement("DG3", false);
        $this$apply.addElement("DG4", false);
        $this$apply.addElement("DG5", false);
        $this$apply.addElement("DG6", false);
        descriptor = $this$apply;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, EId value) {
        EId eId = value;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(eId, "value");
        PluginGeneratedSerialDescriptor serialDesc = descriptor;
        CompositeEncoder structEncoder = encoder.beginStructure(serialDesc);
        // Each field is written under the index of its addElement call. Changing one side without
        // the other would swap fields in the encoded form.
        structEncoder.encodeStringElement(serialDesc, 0, eId.so);
        structEncoder.encodeStringElement(serialDesc, 1, eId.soSignCert);
        structEncoder.encodeStringElement(serialDesc, 2, eId.soSignCertChain);
        structEncoder.encodeStringElement(serialDesc, 3, eId.DG1);
        structEncoder.encodeStringElement(serialDesc, 4, eId.DG2);
        structEncoder.encodeStringElement(serialDesc, 5, eId.DG3);
        structEncoder.encodeStringElement(serialDesc, 6, eId.DG4);
        structEncoder.encodeStringElement(serialDesc, 7, eId.DG5);
        structEncoder.encodeStringElement(serialDesc, 8, eId.DG6);
        structEncoder.endStructure(serialDesc);
    }

    @Override
    public final KSerializer<?>[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // One StringSerializer per element, giving nine entries in index order.
        return new KSerializer[]{stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer};
    }

    @Override
    public final KSerializer<?>[] typeParametersSerializers() {
        return new KSerializer[0];
    }

    @Override
    public final EId deserialize(Decoder decoder) {
        int index;
        int bitset$iv = 0;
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
        boolean done = true;
        while (done) {
            // Element index i sets bit 1 << i, so so = 1 and DG6 = 256. -1 ends the loop, and any
            // other index throws UnknownFieldException.
            int readCount = input.decodeElementIndex(serialDesc);
            switch (readCount) {
                case -1:
                    done = false;
                    break;
                case 0:
                    so = input.decodeStringElement(serialDesc, 0);
                    index = bitset$iv | 1;
                    bitset$iv = index;
                    break;
                case 1:
                    soSignCert = input.decodeStringElement(serialDesc, 1);
                    index = bitset$iv | 2;
                    bitset$iv = index;
                    break;
                case 2:
                    soSignCertChain = input.decodeStringElement(serialDesc, 2);
                    index = bitset$iv | 4;
                    bitset$iv = index;
                    break;
                case 3:
                    dg1 = input.decodeStringElement(serialDesc, 3);
                    index = bitset$iv | 8;
                    bitset$iv = index;
                    break;
                case 4:
                    dg2 = input.decodeStringElement(serialDesc, 4);
                    index = bitset$iv | 16;
                    bitset$iv = index;
                    break;
                case 5:
                    dg3 = input.decodeStringElement(serialDesc, 5);
                    index = bitset$iv | 32;
                    bitset$iv = index;
                    break;
                case 6:
                    dg4 = input.decodeStringElement(serialDesc, 6);
                    index = bitset$iv | 64;
                    bitset$iv = index;
                    break;
                case 7:
                    dg5 = input.decodeStringElement(serialDesc, 7);
                    index = bitset$iv | 128;
                    bitset$iv = index;
                    break;
                case 8:
                    dg6 = input.decodeStringElement(serialDesc, 8);
                    index = bitset$iv | 256;
                    bitset$iv = index;
                    break;
                default:
                    throw new UnknownFieldException(readCount);
            }
        }
        input.endStructure(serialDesc);
        // A complete record yields 511. The EId constructor rejects any mask missing one of those
        // bits.
        return new EId(bitset$iv, so, soSignCert, soSignCertChain, dg1, dg2, dg3, dg4, dg5, dg6);
    }
}
