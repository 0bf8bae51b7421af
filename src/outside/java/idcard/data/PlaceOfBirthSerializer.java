/*
 * Reads and writes PlaceOfBirth as two required string elements, be at index 0 and ru at index 1.
 * Encoding writes both in index order. Decoding collects them in any order into a bit mask and
 * values, then passes these to the PlaceOfBirth mask constructor, which throws if either is
 * missing. PassportSerializer uses this serializer for its placeOfBirth element.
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

public final class PlaceOfBirthSerializer implements GeneratedSerializer {

    public final static PlaceOfBirthSerializer INSTANCE;
    public final static PluginGeneratedSerialDescriptor descriptor;

    static {
        // INSTANCE is assigned inside this call; the count 2 must equal the addElement calls,
        // whose order fixes indices 0 and 1.
        var serialDescriptor = new PluginGeneratedSerialDescriptor("by.peltelin.avid.android.avidreader.id_card.data.PlaceOfBirth", INSTANCE = new PlaceOfBirthSerializer(), 2);
        serialDescriptor.addElement("be", false);
        serialDescriptor.addElement("ru", false);
        descriptor = serialDescriptor;
    }

    @Override
    public void serialize(final Encoder encoder, final Object value) {

        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");

        var self = (PlaceOfBirth) value;
        var serialDesc = descriptor;

        var composite = encoder.beginStructure(serialDesc);

        // Throws ClassCastException if the composite is of another type.
        var writer = (l5.g_2) composite;

        writer.F(serialDesc, 0, self.be);
        writer.F(serialDesc, 1, self.ru);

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
        int set0 = 0;
        String field1 = null;

        boolean working = true;

        while (working) {
            // -1 ends the loop; a repeated index overwrites the earlier value.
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
        // be sets bit value 1 and ru bit value 2, so the constructor's check passes only when both
        // are set.
        return new PlaceOfBirth(set0, field0, field1);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
