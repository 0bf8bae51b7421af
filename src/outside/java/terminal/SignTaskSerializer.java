/*
 * Converts SignTask to and from kotlinx.serialization's structured form through a two-element
 * descriptor: PIN1 at index 0 (optional) and params at index 1 (required). deserialize tracks the
 * elements it reads in a bit mask, delegates the nested object to SignTaskParamsSerializer and
 * leaves it to SignTask's checking constructor to require params. serialize writes PIN1 only when
 * a condition holds and always writes params.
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
import app.dynamite.DynamiteFieldWriter;
import app.flow.FlowContextUtils;

public final class SignTaskSerializer implements GeneratedSerializer {
    public static final SignTaskSerializer INSTANCE = new SignTaskSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // These are the serial names, so the pin1 field appears in encoded form as PIN1.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("by.peltelin.avid.android.avidreader.terminal.SignTask", INSTANCE, 2);
        pluginGeneratedSerialDescriptor.addElement("PIN1", true);
        pluginGeneratedSerialDescriptor.addElement("params", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        PluginGeneratedSerialDescriptor descriptor2 = descriptor;
        CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor2);
        boolean counter = true;
        String pin = null;
        // Bit 0 marks PIN1 and bit 1 marks params. Input holding only params yields 2, which
        // satisfies SignTask's mask, and pin1 then becomes null.
        int flags = 0;
        SignTaskParams params = null;
        while (counter) {
            int index = compositeDecoder.decodeElementIndex(descriptor2);
            if (index != -1) {
                if (index == 0) {
                    pin = (String) compositeDecoder.decodeNullableSerializableElement(descriptor2, 0, StringSerializer.INSTANCE, pin);
                    flags |= 1;
                } else {
                    if (index != 1) {
                        // Any index other than -1, 0 or 1 aborts with UnknownFieldException.
                        throw new UnknownFieldException(index);
                    }

                    // The nested object is decoded by SignTaskParamsSerializer, whose own
                    // missing-field check runs before this loop continues.
                    params = (SignTaskParams) compositeDecoder.decodeSerializableElement(descriptor2, 1, SignTaskParamsSerializer.INSTANCE, params);
                    flags |= 2;
                }
            } else {
                counter = false;
            }
        }

        compositeDecoder.endStructure(descriptor2);
        return new SignTask(flags, pin, params);
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        SignTask signTask = (SignTask) value;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(signTask, "value");
        PluginGeneratedSerialDescriptor descriptor2 = descriptor;
        CompositeEncoder compositeEncoder = encoder.beginStructure(descriptor2);
        // PIN1 is written if p returns true for the descriptor or pin1 is non-null. When pin1 is
        // null and p returns false, PIN1 is left out and decodes back to null.
        if ((compositeEncoder.p(descriptor2)) || signTask.pin1 != null) {

            compositeEncoder.encodeNullableSerializableElement(descriptor2, 0, StringSerializer.INSTANCE, signTask.pin1);
        }

        ((DynamiteFieldWriter) compositeEncoder).encodeSerializableElement(descriptor2, 1, SignTaskParamsSerializer.INSTANCE, signTask.params);
        compositeEncoder.endStructure(descriptor2);
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Index 0 wraps StringSerializer with FlowContextUtils.nullable, matching the nullable
        // read in deserialize; index 1 uses SignTaskParamsSerializer.
        return new KSerializer[]{FlowContextUtils.nullable(StringSerializer.INSTANCE), SignTaskParamsSerializer.INSTANCE};
    }
    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
