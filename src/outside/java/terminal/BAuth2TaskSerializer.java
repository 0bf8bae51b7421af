/*
 * Encodes and decodes BAuth2Task as a two-element structure: a string "challenge" at index 0 and a
 * nested "params" object at index 1, handled by BAuth2TaskParamsSerializer. The raw
 * GeneratedSerializer type means serialize and deserialize work on Object, so the casts inside are
 * where a wrong type fails.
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

public final class BAuth2TaskSerializer implements GeneratedSerializer {
    /**
     * Set before the static block runs, because the block passes it to the descriptor constructor.
     */
    public static final BAuth2TaskSerializer instance = new BAuth2TaskSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor $this$apply = new PluginGeneratedSerialDescriptor("by.peltelin.avid.android.avidreader.terminal.BAuth2Task", instance, 2);
        $this$apply.addElement("challenge", false);
        $this$apply.addElement("params", false);
        descriptor = $this$apply;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        // A value that is not a BAuth2Task throws ClassCastException here, before any output is
        // written.
        BAuth2Task task = (BAuth2Task) value;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(task, "value");
        PluginGeneratedSerialDescriptor serialDesc = descriptor;
        CompositeEncoder structEncoder = encoder.beginStructure(serialDesc);
        structEncoder.encodeStringElement(serialDesc, 0, task.challenge);
        // The params value is written as one nested element through its own serializer rather than
        // being flattened into this structure.
        structEncoder.encodeSerializableElement(serialDesc, 1, BAuth2TaskParamsSerializer.INSTANCE, task.params);
        structEncoder.endStructure(serialDesc);
    }

    @Override
    public final KSerializer<?>[] childSerializers() {
        return new KSerializer[]{StringSerializer.INSTANCE, BAuth2TaskParamsSerializer.INSTANCE};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        int index;
        // bitset$iv collects 1 for a read challenge and 2 for read params, and the BAuth2Task
        // constructor requires both bits.
        int bitset$iv = 0;
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        PluginGeneratedSerialDescriptor serialDesc = descriptor;
        CompositeDecoder input = decoder.beginStructure(serialDesc);
        String challenge = null;
        BAuth2TaskParams params = null;
        boolean done = true;
        while (done) {
            int readCount = input.decodeElementIndex(serialDesc);
            // -1 is the decoder's done marker. Any index other than 0 or 1 throws
            // UnknownFieldException.
            if (readCount != -1) {
                if (readCount == 0) {
                    challenge = input.decodeStringElement(serialDesc, 0);
                    index = bitset$iv | 1;
                } else if (readCount == 1) {
                    // The params read so far, null at first, are passed as the previous value for
                    // a repeated element.
                    params = (BAuth2TaskParams) input.decodeSerializableElement(serialDesc, 1, BAuth2TaskParamsSerializer.INSTANCE, params);
                    index = bitset$iv | 2;
                } else {
                    throw new UnknownFieldException(readCount);
                }
                bitset$iv = index;
            } else {
                done = false;
            }
        }
        input.endStructure(serialDesc);
        // If either element never arrived, the constructor throws, so the null placeholders are
        // never kept.
        return new BAuth2Task(bitset$iv, challenge, params);
    }
}
