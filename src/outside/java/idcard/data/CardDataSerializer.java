/*
 * Reads and writes CardData as a two-element structure, kta at index 0 and mrtd at index 1,
 * through one shared descriptor. Encoding writes both elements in index order. Decoding loops over
 * whatever indices the decoder reports, records each in a bit mask, and leaves the required-field
 * check to the CardData constructor.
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

public final class CardDataSerializer implements GeneratedSerializer {

    public final static CardDataSerializer INSTANCE;
    public final static PluginGeneratedSerialDescriptor descriptor;

    static {
        // INSTANCE is assigned inside this argument, so it exists before the descriptor is stored.
        // The count 2 must match the addElement calls below, whose order fixes each element's
        // index and mask bit.
        var serialDescriptor = new PluginGeneratedSerialDescriptor("by.peltelin.avid.android.avidreader.id_card.data.CardData", INSTANCE = new CardDataSerializer(), 2);
        serialDescriptor.addElement("kta", false);
        serialDescriptor.addElement("mrtd", false);
        descriptor = serialDescriptor;
    }

    @Override
    public void serialize(final Encoder encoder, final Object value) {

        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");

        var self = (CardData) value;
        var serialDesc = descriptor;

        var composite = encoder.beginStructure(serialDesc);

        // The cast fails with ClassCastException unless the composite encoder is of that type.
        var writer = (l5.g_2) composite;

        writer.E(serialDesc, 0, KtaSerializer.INSTANCE, self.kta);
        writer.E(serialDesc, 1, MrtdSerializer.INSTANCE, self.mrtd);

        composite.endStructure(serialDesc);
    }


    @Override
    public KSerializer[] childSerializers() {
        // Order must match the descriptor indices: the kta serializer first, the mrtd serializer
        // second.
        return new KSerializer[]{KtaSerializer.INSTANCE, MrtdSerializer.INSTANCE};
    }

    @Override
    public Object deserialize(final Decoder decoder) {

        Intrinsics.checkNotNullParameter(decoder, "decoder");

        var serialDesc = descriptor;
        var composite = decoder.beginStructure(serialDesc);
        Kta field0 = null;
        int set0 = 0;
        Mrtd field1 = null;

        boolean working = true;

        while (working) {
            // -1 is the library's end-of-structure signal; a repeated index just decodes again and
            // sets the same bit a second time.
            var idx = composite.decodeElementIndex(serialDesc);

            switch (idx) {
                case -1:
                    working = false;
                    break;

                case 0:
                    // The value decoded so far is passed in as the previous value, null on first
                    // sight.
                    field0 = (Kta) composite.decodeSerializableElement(serialDesc, 0, KtaSerializer.INSTANCE, field0);
                    set0 |= 1;
                    break;

                case 1:
                    field1 = (Mrtd) composite.decodeSerializableElement(serialDesc, 1, MrtdSerializer.INSTANCE, field1);
                    set0 |= 2;
                    break;

                default:
                    // Reached for any index outside 0..1, including the library's unknown-name
                    // marker.
                    throw new UnknownFieldException(idx);

            }
        }

        composite.endStructure(serialDesc);
        // An element never seen leaves its field null and its bit clear, so the constructor
        // throws.
        return new CardData(set0, field0, field1);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
