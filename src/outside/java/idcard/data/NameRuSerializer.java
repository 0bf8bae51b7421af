/*
 * Maps NameRu to a four-element structure of strings: familyName, givenName and middleName are
 * required, and friendlyName is optional. Encoding always writes the first three and writes
 * friendlyName only under the condition in serialize. Decoding records which elements arrived in a
 * bit mask, so the NameRu constructor can reject missing parts and fill in an absent friendlyName.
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

public final class NameRuSerializer implements GeneratedSerializer {

    public final static NameRuSerializer INSTANCE;
    public final static PluginGeneratedSerialDescriptor descriptor;

    static {
        // The 4 must equal the number of addElement calls below; their order fixes indices 0 to 3
        // and mask bits 1, 2, 4 and 8.
        var serialDescriptor = new PluginGeneratedSerialDescriptor("by.peltelin.avid.android.avidreader.id_card.data.NameRu", INSTANCE = new NameRuSerializer(), 4);
        serialDescriptor.addElement("familyName", false);
        serialDescriptor.addElement("givenName", false);
        serialDescriptor.addElement("middleName", false);
        // Marked optional (true), so input without it can still decode and the constructor derives
        // the value.
        serialDescriptor.addElement("friendlyName", true);
        descriptor = serialDescriptor;
    }

    @Override
    public void serialize(final Encoder encoder, final Object value) {

        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");

        var self = (NameRu) value;
        var serialDesc = descriptor;

        var composite = encoder.beginStructure(serialDesc);

        // ClassCastException results if the composite is of another type.
        var writer = (l5.g_2) composite;

        writer.F(serialDesc, 0, self.familyName);
        writer.F(serialDesc, 1, self.givenName);
        writer.F(serialDesc, 2, self.middleName);
        // friendlyName is only written when defaults are encoded or it differs from "givenName familyName"
        if (writer.p(serialDesc) || !Intrinsics.areEqual(self.friendlyName, self.givenName + " " + self.familyName)) {
            writer.F(serialDesc, 3, self.friendlyName);
        }

        composite.endStructure(serialDesc);
    }


    @Override
    public KSerializer[] childSerializers() {
        // All four entries are StringSerializer, one per element, in index order.
        return new KSerializer[]{StringSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE};
    }

    @Override
    public Object deserialize(final Decoder decoder) {

        Intrinsics.checkNotNullParameter(decoder, "decoder");

        var serialDesc = descriptor;
        var composite = decoder.beginStructure(serialDesc);
        String field0 = null;
        int set0 = 0;
        String field1 = null;
        String field2 = null;
        String field3 = null;

        boolean working = true;

        while (working) {
            // -1 means the structure is done; other indices arrive in input order.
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
                    // Setting bit 8 tells the constructor to keep this value instead of deriving
                    // one.
                    field3 = composite.decodeStringElement(serialDesc, 3);
                    set0 |= 8;
                    break;

                default:
                    // Reached for any index outside 0..3.
                    throw new UnknownFieldException(idx);

            }
        }

        composite.endStructure(serialDesc);
        // A mask of 7 (no friendlyName) makes the constructor build "given family"; a mask lacking
        // any of bits 1, 2 or 4 makes it throw.
        return new NameRu(set0, field0, field1, field2, field3);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
