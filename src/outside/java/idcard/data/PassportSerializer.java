/*
 * Converts Passport to and from an eight-element structure: seven strings plus placeOfBirth, which
 * PlaceOfBirthSerializer handles at index 5. Encoding writes each element in descriptor order.
 * Decoding accepts elements in any order and keeps the latest value for each, along with a bit
 * mask of those seen. It then passes both to the Passport constructor, which throws unless all
 * eight bits are set.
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

public final class PassportSerializer implements GeneratedSerializer {

    public final static PassportSerializer INSTANCE;
    public final static PluginGeneratedSerialDescriptor descriptor;

    static {
        // INSTANCE is assigned while this argument is evaluated, so it is non-null before
        // descriptor is stored; the 8 must equal the number of addElement calls.
        var serialDescriptor = new PluginGeneratedSerialDescriptor("by.peltelin.avid.android.avidreader.id_card.data.Passport", INSTANCE = new PassportSerializer(), 8);
        // Every element is added as non-optional, and this order fixes the indices 0 to 7 used by
        // serialize, deserialize and childSerializers.
        serialDescriptor.addElement("citizenship", false);
        serialDescriptor.addElement("expDate", false);
        serialDescriptor.addElement("issBoard", false);
        serialDescriptor.addElement("issDate", false);
        serialDescriptor.addElement("issState", false);
        serialDescriptor.addElement("placeOfBirth", false);
        serialDescriptor.addElement("serialNumber", false);
        serialDescriptor.addElement("type", false);
        descriptor = serialDescriptor;
    }

    @Override
    public void serialize(final Encoder encoder, final Object value) {

        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");

        var self = (Passport) value;
        var serialDesc = descriptor;

        var composite = encoder.beginStructure(serialDesc);

        // The cast throws ClassCastException when the composite is of another type.
        var writer = (l5.g_2) composite;

        writer.F(serialDesc, 0, self.citizenship);
        writer.F(serialDesc, 1, self.expDate);
        writer.F(serialDesc, 2, self.issBoard);
        writer.F(serialDesc, 3, self.issDate);
        writer.F(serialDesc, 4, self.issState);
        // Only index 5 names a child serializer, because placeOfBirth is the sole nested object.
        writer.E(serialDesc, 5, PlaceOfBirthSerializer.INSTANCE, self.placeOfBirth);
        writer.F(serialDesc, 6, self.serialNumber);
        writer.F(serialDesc, 7, self.type);

        composite.endStructure(serialDesc);
    }


    @Override
    public KSerializer[] childSerializers() {
        // Entry i must match element i: StringSerializer everywhere except PlaceOfBirthSerializer
        // at position 5.
        return new KSerializer[]{StringSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, PlaceOfBirthSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE};
    }

    @Override
    public Object deserialize(final Decoder decoder) {

        Intrinsics.checkNotNullParameter(decoder, "decoder");

        var serialDesc = descriptor;
        var composite = decoder.beginStructure(serialDesc);
        String field0 = null;
        // Bit mask of seen elements; index i sets bit 1 << i, from 1 for citizenship up to 128 for
        // type.
        int set0 = 0;
        String field1 = null;
        String field2 = null;
        String field3 = null;
        String field4 = null;
        PlaceOfBirth field5 = null;
        String field6 = null;
        String field7 = null;

        boolean working = true;

        while (working) {
            // -1 ends the loop; a repeated index overwrites the field and sets its bit again.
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

                case 2:
                    field2 = composite.decodeStringElement(serialDesc, 2);
                    set0 |= 4;
                    break;

                case 3:
                    field3 = composite.decodeStringElement(serialDesc, 3);
                    set0 |= 8;
                    break;

                case 4:
                    field4 = composite.decodeStringElement(serialDesc, 4);
                    set0 |= 16;
                    break;

                case 5:
                    // The placeOfBirth decoded so far is passed as the previous value, null on
                    // first encounter.
                    field5 = (PlaceOfBirth) composite.decodeSerializableElement(serialDesc, 5, PlaceOfBirthSerializer.INSTANCE, field5);
                    set0 |= 32;
                    break;

                case 6:
                    field6 = composite.decodeStringElement(serialDesc, 6);
                    set0 |= 64;
                    break;

                case 7:
                    field7 = composite.decodeStringElement(serialDesc, 7);
                    set0 |= 128;
                    break;

                default:
                    // Reached for any index outside 0..7.
                    throw new UnknownFieldException(idx);

            }
        }

        composite.endStructure(serialDesc);
        // If, say, serialNumber never arrived, the mask is 255 - 64 = 191 and the constructor
        // throws.
        return new Passport(set0, field0, field1, field2, field3, field4, field5, field6, field7);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
