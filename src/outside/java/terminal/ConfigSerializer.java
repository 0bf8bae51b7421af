/*
 * Converts Config to and from kotlinx.serialization's structured form through a three-element
 * descriptor. Its element order fixes indices 0 to 2 for both directions. serialize writes each
 * field in that order. deserialize loops over element indices, sets a bit in a mask for each one
 * it sees and hands the mask to Config's checking constructor, which rejects input lacking any
 * element. The single INSTANCE is what ConfigCompanion returns, and it is also passed as the
 * descriptor's serializer.
 */
package terminal;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import app.dynamite.DynamiteFieldWriter;

public final class ConfigSerializer implements GeneratedSerializer {
    public static final ConfigSerializer INSTANCE = new ConfigSerializer();

    public static final PluginGeneratedSerialDescriptor descriptor;

    public ConfigSerializer() {
        super();
    }

    static {

        // The last argument is the element count and must match the three addElement calls below.
        // Each false marks an element as required, in line with the mask 7 that Config checks.
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("by.peltelin.avid.android.avidreader.terminal.Config", INSTANCE, 3);
        serialDescriptor.addElement("ciphersuites", false);
        serialDescriptor.addElement("enable_int", false);
        serialDescriptor.addElement("disable_int_crls", false);
        descriptor = serialDescriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        Config config = (Config) value;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(config, "value");
        PluginGeneratedSerialDescriptor descriptor2 = descriptor;
        // This structure encoder is cast to DynamiteFieldWriter for the element writes below, so
        // an encoder returning another type fails with ClassCastException.
        CompositeEncoder compositeEncoder = encoder.beginStructure(descriptor2);
        KSerializer[] childSerializers = Config.$childSerializers;
        ((DynamiteFieldWriter) compositeEncoder).encodeSerializableElement(descriptor2, 0, childSerializers[0], config.ciphersuites);
        ((DynamiteFieldWriter) compositeEncoder).encodeBooleanElement(descriptor2, 1, config.enableInt);
        ((DynamiteFieldWriter) compositeEncoder).encodeBooleanElement(descriptor2, 2, config.disableIntCRLs);
        compositeEncoder.endStructure(descriptor2);
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Positions must match descriptor indices: the shared list serializer at 0, booleans at 1
        // and 2.
        return new KSerializer[]{Config.$childSerializers[0], BooleanSerializer.INSTANCE, BooleanSerializer.INSTANCE};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        PluginGeneratedSerialDescriptor descriptor2 = descriptor;
        CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor2);
        KSerializer[] childSerializers = Config.$childSerializers;
        boolean counter = true;
        // Bit n is set once element n is decoded, so input holding all three elements yields 1|2|4
        // = 7.
        int flags = 0;
        List ciphersuites = null;
        boolean enableInt = false;
        boolean disableIntCRLs = false;
        while (counter) {
            // A result of -1 ends the structure; any other value is an element index.
            int count = compositeDecoder.decodeElementIndex(descriptor2);
            if (count != -1) {
                if (count == 0) {
                    // The previous value is passed in, so a repeated element is decoded with it as
                    // the old value.
                    ciphersuites = (List) compositeDecoder.decodeSerializableElement(descriptor2, 0, childSerializers[0], ciphersuites);
                    flags |= 1;
                } else if (count == 1) {
                    enableInt = compositeDecoder.decodeBooleanElement(descriptor2, 1);
                    flags |= 2;
                } else {
                    // An index beyond the three known elements aborts with UnknownFieldException
                    // instead of being skipped.
                    if (count != 2) {
                        throw new UnknownFieldException(count);
                    }

                    disableIntCRLs = compositeDecoder.decodeBooleanElement(descriptor2, 2);
                    flags |= 4;
                }
            } else {
                counter = false;
            }
        }

        compositeDecoder.endStructure(descriptor2);
        // Elements never read leave their locals at null or false, but the constructor throws
        // before such values reach a Config.
        return new Config(flags, ciphersuites, enableInt, disableIntCRLs);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
