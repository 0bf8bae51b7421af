/*
 * Encodes and decodes Picture as a structure of two string elements, data at index 0 and type at
 * index 1. Serialization writes both in order. Deserialization loops until the decoder signals the
 * end, recording each element in a bit mask that the Picture constructor then checks.
 */
package idcard.data;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class PictureSerializer implements GeneratedSerializer {

    public final static PictureSerializer INSTANCE;
    public final static PluginGeneratedSerialDescriptor descriptor;

    static {
        // INSTANCE is set during this call; the element count 2 must match the addElement calls,
        // whose order fixes the indices.
        var serialDescriptor = new PluginGeneratedSerialDescriptor("by.peltelin.avid.android.avidreader.id_card.data.Picture", INSTANCE = new PictureSerializer(), 2);
        serialDescriptor.addElement("data", false);
        serialDescriptor.addElement("type", false);
        descriptor = serialDescriptor;
    }

    @Override
    public void serialize(final Encoder encoder, final Object value) {

        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");

        var self = (Picture) value;
        var serialDesc = descriptor;

        var composite = encoder.beginStructure(serialDesc);

        // Fails with ClassCastException unless the composite is of that type.
        var writer = (l5.g_2) composite;

        writer.F(serialDesc, 0, self.data);
        writer.F(serialDesc, 1, self.type);

        composite.endStructure(serialDesc);
    }


    @Override
    public KSerializer[] childSerializers() {
        // One StringSerializer per element, in index order.
        return new KSerializer[]{StringSerializer.INSTANCE, StringSerializer.INSTANCE};
    }

    @Override
    public Object deserialize(final Decoder decoder) {

        Intrinsics.checkNotNullParameter(decoder, "decoder");

        var serialDesc = descriptor;
        var composite = decoder.beginStructure(serialDesc);
        String field0 = null;
        // Presence mask: data sets bit value 1, type sets bit value 2.
        int set0 = 0;
        String field1 = null;

        boolean working = true;

        while (working) {
            // -1 signals the end of the structure; elements may arrive in either order.
            var idx = composite.decodeElementIndex(serialDesc);

            switch (idx) {
                case -1:
                    working = false;
                    break;

                case 0:
                    field0 = composite.decodeStringElement(serialDesc, 0);
                    set0 |= 1;
                    break;

                case 1:
                    field1 = composite.decodeStringElement(serialDesc, 1);
                    set0 |= 2;
                    break;

                default:
                    // Reached for any index other than 0 and 1.
                    throw new UnknownFieldException(idx);

            }
        }

        composite.endStructure(serialDesc);
        // A complete read leaves the mask at 3; anything less makes the constructor throw.
        return new Picture(set0, field0, field1);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
