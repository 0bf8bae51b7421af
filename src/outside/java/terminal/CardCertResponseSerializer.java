/*
 * Encodes and decodes CardCertResponse values as a structure with one element, "challenge", using
 * one shared INSTANCE and one descriptor built in the static initializer. Encoding writes element
 * 0 from the value's challenge field. Decoding asks for element indexes until it gets -1, then
 * builds the value from the string it read and a presence mask.
 */
package terminal;

import kotlinx.serialization.UnknownFieldException;

public final class CardCertResponseSerializer implements F8.w_2 {
    public static final CardCertResponseSerializer INSTANCE = new CardCertResponseSerializer();
    public static final F8.O_2 descriptor;

    static {
        // INSTANCE is declared before this block, so it is already assigned when the descriptor
        // receives it. If the two static fields were declared in the other order, the descriptor
        // would be given null.
        F8.O_2 pluginGeneratedSerialDescriptor = new F8.O_2("by.peltelin.avid.android.avidreader.terminal.CardCertResponse", INSTANCE, 1);
        pluginGeneratedSerialDescriptor.l("challenge", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final void a(E8.d_2 encoder, Object obj) {
        CardCertResponse cardCertResponse = (CardCertResponse) obj;
        X5.k_2.t(encoder, "encoder");
        X5.k_2.t(cardCertResponse, "value");
        F8.O_2 pluginGeneratedSerialDescriptor = descriptor;
        E8.b_2 b = encoder.b(pluginGeneratedSerialDescriptor);
        ((l5.g_2) b).F(pluginGeneratedSerialDescriptor, 0, cardCertResponse.challenge);
        b.a(pluginGeneratedSerialDescriptor);
    }

    @Override
    public final C8.b_2[] b() {
        // Element serializers are listed in descriptor index order, so the single entry belongs to
        // element 0, challenge.
        return new C8.b_2[]{F8.Z_2.a};
    }

    @Override
    public final Object c(E8.c_2 decoder) {
        X5.k_2.t(decoder, "decoder");
        F8.O_2 pluginGeneratedSerialDescriptor = descriptor;
        E8.a_2 b = decoder.b(pluginGeneratedSerialDescriptor);
        boolean z = true;
        int i = 0;
        String str2 = null;
        while (z) {
            // Index -1 ends the loop and index 0 reads challenge. Any other index returned here
            // throws UnknownFieldException rather than being skipped.
            int readCount = b.k(pluginGeneratedSerialDescriptor);
            if (readCount == -1) {
                z = false;
            } else {
                if (readCount != 0) {
                    throw new UnknownFieldException(readCount);
                }
                str2 = b.q(pluginGeneratedSerialDescriptor, 0);
                // With only one element, setting i to 1 marks challenge as seen. If challenge
                // never appears, the constructor receives i 0 and a null string.
                i = 1;
            }
        }
        b.a(pluginGeneratedSerialDescriptor);
        return new CardCertResponse(i, str2);
    }

    @Override
    public final D8.e_2 d() {
        return descriptor;
    }
}
