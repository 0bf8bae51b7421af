/*
 * Converts ESign values to and from a one-field structure through kotlinx.serialization encoders
 * and decoders. The static block builds the shared descriptor once, and both serialize and
 * deserialize open and close a structure against that same descriptor. Decoding collects the
 * string and a presence mask, then hands both to the ESign constructor.
 */
package terminal;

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
 * Serializer for ESign with a single required string element "cert01" at index 0.
 */
public final class ESignSerializer implements GeneratedSerializer {
    /**
     * INSTANCE is declared before the static block because the descriptor constructor receives it;
     * static initializers run in textual order, so reordering would pass null.
     */
    public static final ESignSerializer INSTANCE = new ESignSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // The final argument 1 is the element count, matching the single addElement call below.
        PluginGeneratedSerialDescriptor $this$apply = new PluginGeneratedSerialDescriptor("by.peltelin.avid.android.avidreader.terminal.ESign", INSTANCE, 1);
        $this$apply.addElement("cert01", false);
        descriptor = $this$apply;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        // The cast runs before the null checks, so a value of another type fails with
        // ClassCastException, while a null passes the cast and is rejected by
        // checkNotNullParameter.
        ESign eSign = (ESign) value;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(eSign, "value");
        PluginGeneratedSerialDescriptor serialDesc = descriptor;
        CompositeEncoder structEncoder = encoder.beginStructure(serialDesc);
        // Index 0 must match the position cert01 received from addElement.
        structEncoder.encodeStringElement(serialDesc, 0, eSign.cert01);
        structEncoder.endStructure(serialDesc);
    }

    @Override
    public final KSerializer<?>[] childSerializers() {
        // One child serializer per element, listed in descriptor index order.
        return new KSerializer[]{StringSerializer.INSTANCE};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        PluginGeneratedSerialDescriptor serialDesc = descriptor;
        CompositeDecoder input = decoder.beginStructure(serialDesc);
        String cert01 = null;
        // done stays true while elements remain to be read.
        boolean done = true;
        // Each bit records an element that was read; bit 0 stands for cert01.
        int bitset$iv = 0;
        while (done) {
            int readCount = input.decodeElementIndex(serialDesc);
            if (readCount != -1) {
                if (readCount == 0) {
                    cert01 = input.decodeStringElement(serialDesc, 0);
                    // With only one element, the mask is set directly to 1 instead of OR-ed. A
                    // repeated cert01 keeps the last value.
                    bitset$iv = 1;
                } else {
                    // Any index other than 0 or the end marker -1 throws UnknownFieldException.
                    throw new UnknownFieldException(readCount);
                }
            } else {
                done = false;
            }
        }
        // endStructure runs only after the end marker, once the decoder has reported no more
        // elements.
        input.endStructure(serialDesc);
        // If cert01 never appeared, bitset$iv stays 0 and the ESign constructor throws.
        return new ESign(bitset$iv, cert01);
    }
}
