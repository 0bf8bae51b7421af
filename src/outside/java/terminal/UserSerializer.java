/*
 * Encodes User as a two-string structure, "key" at index 0 and "cert" at index 1, and decodes it
 * back in whatever order the format delivers the elements. The descriptor built in the static
 * block fixes these indexes for both directions. deserialize records the elements it sees in a
 * bitmask, which the User constructor checks.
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

public final class UserSerializer implements GeneratedSerializer {
    /**
     * Must be assigned before the static block, which passes it to the descriptor.
     */
    public static final UserSerializer instance = new UserSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor $this$apply = new PluginGeneratedSerialDescriptor("by.peltelin.avid.android.avidreader.terminal.User", instance, 2);
        $this$apply.addElement("key", false);
        $this$apply.addElement("cert", false);
        descriptor = $this$apply;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        // Casting first means a non-User value throws ClassCastException before the structure is
        // opened.
        User user = (User) value;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(user, "value");
        PluginGeneratedSerialDescriptor serialDesc = descriptor;
        CompositeEncoder structEncoder = encoder.beginStructure(serialDesc);
        structEncoder.encodeStringElement(serialDesc, 0, user.key);
        structEncoder.encodeStringElement(serialDesc, 1, user.cert);
        structEncoder.endStructure(serialDesc);
    }

    @Override
    public final KSerializer<?>[] childSerializers() {
        return new KSerializer[]{StringSerializer.INSTANCE, StringSerializer.INSTANCE};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        int index;
        // Bit value 1 marks key and 2 marks cert, and the constructor needs the total 3.
        int bitset$iv = 0;
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        PluginGeneratedSerialDescriptor serialDesc = descriptor;
        CompositeDecoder input = decoder.beginStructure(serialDesc);
        String key = null;
        String cert = null;
        boolean done = true;
        while (done) {
            int readCount = input.decodeElementIndex(serialDesc);
            // -1 ends the loop. An index other than 0 or 1 throws, and a repeated element
            // overwrites the earlier string.
            if (readCount != -1) {
                if (readCount == 0) {
                    key = input.decodeStringElement(serialDesc, 0);
                    index = bitset$iv | 1;
                } else if (readCount == 1) {
                    cert = input.decodeStringElement(serialDesc, 1);
                    index = bitset$iv | 2;
                } else {
                    throw new UnknownFieldException(readCount);
                }
                bitset$iv = index;
            } else {
                done = false;
            }
        }
        // The structure is closed only after all elements are read. The constructor then throws if
        // either field was absent.
        input.endStructure(serialDesc);
        return new User(bitset$iv, key, cert);
    }
}
