/*
 * Encodes and decodes CardInfo as an eight-element structure. Birthdate, citizenship,
 * identification number and sex are plain strings, while name, passport, picture and the nested
 * card info go through their own serializers. Every element is registered as required, and each
 * index i maps to mask bit 1 << i. Decoding gathers elements in whatever order the input gives,
 * tracks them in the mask, and hands the mask plus all eight values to the CardInfo constructor.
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

public final class CardInfoSerializer implements GeneratedSerializer {

    public final static CardInfoSerializer INSTANCE;
    public final static PluginGeneratedSerialDescriptor descriptor;

    static {
        // The element count 8 must equal the number of addElement calls. INSTANCE is set inside
        // this call, so the singleton exists before the descriptor is stored.
        var serialDescriptor = new PluginGeneratedSerialDescriptor("by.peltelin.avid.android.avidreader.id_card.data.CardInfo", INSTANCE = new CardInfoSerializer(), 8);
        serialDescriptor.addElement("birthdate", false);
        serialDescriptor.addElement("citizenship", false);
        serialDescriptor.addElement("identificationNumber", false);
        serialDescriptor.addElement("name", false);
        serialDescriptor.addElement("passport", false);
        serialDescriptor.addElement("picture", false);
        serialDescriptor.addElement("sex", false);
        // Index 7 is last, so its presence bit is 1 << 7 = 128.
        serialDescriptor.addElement("idcard", false);
        descriptor = serialDescriptor;
    }

    @Override
    public void serialize(final Encoder encoder, final Object value) {

        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");

        var self = (CardInfo) value;
        var serialDesc = descriptor;

        var composite = encoder.beginStructure(serialDesc);

        // Throws ClassCastException if the composite encoder is not this type.
        var writer = (l5.g_2) composite;

        // Indices passed here must match the descriptor order set in the static block.
        writer.F(serialDesc, 0, self.birthdate);
        writer.F(serialDesc, 1, self.citizenship);
        writer.F(serialDesc, 2, self.identificationNumber);
        writer.E(serialDesc, 3, NameSerializer.INSTANCE, self.name);
        writer.E(serialDesc, 4, PassportSerializer.INSTANCE, self.passport);
        writer.E(serialDesc, 5, PictureSerializer.INSTANCE, self.picture);
        writer.F(serialDesc, 6, self.sex);
        writer.E(serialDesc, 7, IDCardInfoSerializer.INSTANCE, self.idcard);

        composite.endStructure(serialDesc);
    }


    @Override
    public KSerializer<?>[] childSerializers() {
        // Entry i must be the serializer for element i; the library StringSerializer sits at
        // indices 0, 1, 2 and 6.
        return new KSerializer[]{StringSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, NameSerializer.INSTANCE, PassportSerializer.INSTANCE, PictureSerializer.INSTANCE, StringSerializer.INSTANCE, IDCardInfoSerializer.INSTANCE};
    }

    @Override
    public Object deserialize(final Decoder decoder) {

        Intrinsics.checkNotNullParameter(decoder, "decoder");

        var serialDesc = descriptor;
        var composite = decoder.beginStructure(serialDesc);
        String field0 = null;
        // Bit mask of elements read so far; with eight required elements, a complete read ends at
        // 255.
        int set0 = 0;
        String field1 = null;
        String field2 = null;
        Name field3 = null;
        Passport field4 = null;
        Picture field5 = null;
        String field6 = null;
        IDCardInfo field7 = null;

        boolean working = true;

        while (working) {
            // Returns -1 once the structure is exhausted; indices may arrive in any order and may
            // repeat.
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
                    // Nested elements receive the value decoded so far as their previous value,
                    // which is null on first sight.
                    field3 = (Name) composite.decodeSerializableElement(serialDesc, 3, NameSerializer.INSTANCE, field3);
                    set0 |= 8;
                    break;

                case 4:
                    field4 = (Passport) composite.decodeSerializableElement(serialDesc, 4, PassportSerializer.INSTANCE, field4);
                    set0 |= 16;
                    break;

                case 5:
                    field5 = (Picture) composite.decodeSerializableElement(serialDesc, 5, PictureSerializer.INSTANCE, field5);
                    set0 |= 32;
                    break;

                case 6:
                    field6 = composite.decodeStringElement(serialDesc, 6);
                    set0 |= 64;
                    break;

                case 7:
                    field7 = (IDCardInfo) composite.decodeSerializableElement(serialDesc, 7, IDCardInfoSerializer.INSTANCE, field7);
                    set0 |= 128;
                    break;

                default:
                    // Reached only for an index outside 0..7, such as the library's unknown-name
                    // marker.
                    throw new UnknownFieldException(idx);

            }
        }

        composite.endStructure(serialDesc);
        // Unseen elements arrive as null with their bit clear; this method performs no presence
        // check itself.
        return new CardInfo(set0, field0, field1, field2, field3, field4, field5, field6, field7);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
