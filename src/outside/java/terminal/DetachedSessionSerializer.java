/*
 * Converts DetachedSession values to and from a kotlinx.serialization format under snake_case
 * field names. A single shared instance and descriptor come from the static block. Encoding writes
 * the three fields in index order. Decoding gathers them in whatever order the input gives, tracks
 * which ones arrived in a bitmask, and leaves the completeness check to the DetachedSession
 * constructor.
 */
package terminal;

import java.util.List;

import kotlinx.serialization.UnknownFieldException;

public final class DetachedSessionSerializer implements F8.w_2 {
    public static final DetachedSessionSerializer INSTANCE;
    public static final F8.O_2 descriptor;

    public DetachedSessionSerializer() {
    }

    static {
        DetachedSessionSerializer detachedSessionSerializer = new DetachedSessionSerializer();
        INSTANCE = detachedSessionSerializer;
        // Registration order gives frontend_session_id index 0, frontend_url index 1 and
        // cert_chain index 2; these snake_case names are registered in place of the Java field
        // names.
        F8.O_2 serialDescriptor = new F8.O_2("by.peltelin.avid.android.avidreader.terminal.DetachedSession", detachedSessionSerializer, 3);
        serialDescriptor.l("frontend_session_id", false);
        serialDescriptor.l("frontend_url", false);
        serialDescriptor.l("cert_chain", false);
        descriptor = serialDescriptor;
    }

    @Override
    public final C8.b_2[] b() {
        // Fields 0 and 1 share F8.Z_2.a, while cert_chain takes its entry from
        // DetachedSession.childSerializers, the same object that encoding and decoding use.
        return new C8.b_2[]{F8.Z_2.a, F8.Z_2.a, DetachedSession.childSerializers[2]};
    }

    @Override
    public final D8.e_2 d() {
        return DetachedSessionSerializer.descriptor;
    }

    @Override
    public final void a(E8.d_2 encoder, Object obj) {
        DetachedSession detachedSession = (DetachedSession) obj;
        X5.k_2.t(encoder, "encoder");
        X5.k_2.t(detachedSession, "value");
        F8.O_2 serialDescriptor = DetachedSessionSerializer.descriptor;
        E8.b_2 compositeEncoder = encoder.b(serialDescriptor);
        l5.g_2 writer = (l5.g_2) compositeEncoder;
        writer.F(serialDescriptor, 0, detachedSession.frontendSessionId);
        writer.F(serialDescriptor, 1, detachedSession.frontendUrl);
        writer.E(serialDescriptor, 2, DetachedSession.childSerializers[2], detachedSession.certChain);
        compositeEncoder.a(serialDescriptor);
    }

    @Override
    public final Object c(E8.c_2 decoder) {
        X5.k_2.t(decoder, "decoder");
        F8.O_2 serialDescriptor = DetachedSessionSerializer.descriptor;
        E8.a_2 compositeDecoder = decoder.b(serialDescriptor);
        C8.b_2[] childSerializers = DetachedSession.childSerializers;
        int seenMask = 0;
        String frontendSessionId = null;
        boolean reading = true;
        String frontendUrl = null;
        List certChain = null;
        while(reading) {
            int index = compositeDecoder.k(serialDescriptor);
            switch(index) {
                case -1: {
                    reading = false;
                    break;
                }
                case 0: {
                    frontendSessionId = compositeDecoder.q(serialDescriptor, 0);
                    seenMask |= 1;
                    break;
                }
                case 1: {
                    frontendUrl = compositeDecoder.q(serialDescriptor, 1);
                    seenMask |= 2;
                    break;
                }
                case 2: {
                    // The list decoded so far is passed back in, and bit 4 marks cert_chain as
                    // seen.
                    certChain = (List)compositeDecoder.h(serialDescriptor, 2, childSerializers[2], certChain);
                    seenMask |= 4;
                    break;
                }
                default: {
                    // Indices other than -1, 0, 1 and 2 abort with UnknownFieldException; an input
                    // missing frontend_url ends with seenMask 5, which the constructor rejects
                    // because 5 & 7 is not 7.
                    throw new UnknownFieldException(index);
                }
            }
        }
        compositeDecoder.a(serialDescriptor);
        return new DetachedSession(seenMask, frontendSessionId, frontendUrl, certChain);
    }
}
