/*
 * Converts IdCardContent to and from kotlinx.serialization formats through a four-element
 * descriptor. The nested parts go to ESignSerializer, EIdSerializer and MrtdRawDataSerializer.
 * Decoding sets a presence bit per element and leaves the completeness check to the IdCardContent
 * mask constructor. Encoding writes all four elements in index order with no optional-element
 * checks.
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

public final class IdCardContentSerializer implements GeneratedSerializer {
    public static final PluginGeneratedSerialDescriptor descriptor;
    public static final IdCardContentSerializer INSTANCE;

    static {
        // Created first, because the descriptor constructor takes the serializer instance.
        IdCardContentSerializer idCardContentSerializer = new IdCardContentSerializer();
        INSTANCE = idCardContentSerializer;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("by.peltelin.avid.android.avidreader.terminal.IdCardContent", idCardContentSerializer, 4);
        // Every element is marked non-optional, which the mask check of 15 in IdCardContent
        // mirrors.
        pluginGeneratedSerialDescriptor.addElement("com", false);
        pluginGeneratedSerialDescriptor.addElement("esign", false);
        pluginGeneratedSerialDescriptor.addElement("eId", false);
        pluginGeneratedSerialDescriptor.addElement("mrtd", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder reader = decoder.beginStructure(serialDescriptor);
        String com = null;
        ESign eSign = null;
        EId eId = null;
        MrtdRawData mrtdRawData = null;
        boolean reading = true;
        // Bit i marks element i as read, so a complete record gives 1 | 2 | 4 | 8 = 15.
        int mask = 0;
        while (reading) {
            int index = reader.decodeElementIndex(serialDescriptor);
            // -1 is CompositeDecoder.DECODE_DONE.
            if (index == -1) {
                reading = false;
            } else if (index == 0) {
                com = reader.decodeStringElement(serialDescriptor, 0);
                mask |= 1;
            } else if (index == 1) {
                // Passes the value decoded so far back as the previous value, so a repeated
                // element can be merged by the format.
                eSign = (ESign) reader.decodeSerializableElement(serialDescriptor, 1, ESignSerializer.INSTANCE, eSign);
                mask |= 2;
            } else if (index == 2) {
                eId = (EId) reader.decodeSerializableElement(serialDescriptor, 2, EIdSerializer.INSTANCE, eId);
                mask |= 4;
            } else {
                // Index 3 is the last valid element; any other index raises UnknownFieldException
                // instead of being ignored.
                if (index != 3) {
                    throw new UnknownFieldException(index);
                }
                mrtdRawData = (MrtdRawData) reader.decodeSerializableElement(serialDescriptor, 3, MrtdRawDataSerializer.INSTANCE, mrtdRawData);
                mask |= 8;
            }
        }
        reader.endStructure(serialDescriptor);
        // An incomplete record fails inside the constructor. For example, mask 11 = 1 | 2 | 8
        // lacks bit 4 (eId).
        return new IdCardContent(mask, com, eSign, eId, mrtdRawData);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        IdCardContent content = (IdCardContent) value;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(content, "value");
        PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder structure = encoder.beginStructure(serialDescriptor);
        // Elements are written through the composite encoder of whatever format is in use.
        CompositeEncoder writer = structure;
        // Writes index 0 to 3 in descriptor order, each nested object through the same serializer
        // deserialize uses for it.
        writer.encodeStringElement(serialDescriptor, 0, content.com);
        writer.encodeSerializableElement(serialDescriptor, 1, ESignSerializer.INSTANCE, content.esign);
        writer.encodeSerializableElement(serialDescriptor, 2, EIdSerializer.INSTANCE, content.eId);
        writer.encodeSerializableElement(serialDescriptor, 3, MrtdRawDataSerializer.INSTANCE, content.mrtd);
        structure.endStructure(serialDescriptor);
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Order must match the descriptor. None is wrapped as nullable, because every element is
        // required.
        return new KSerializer[]{StringSerializer.INSTANCE, ESignSerializer.INSTANCE, EIdSerializer.INSTANCE, MrtdRawDataSerializer.INSTANCE};
    }
}
