/*
 * Converts TLSResponse values to and from a kotlinx.serialization format with one shared instance
 * and descriptor. Encoding always writes statusCode, and writes headers and body only when they
 * are non-null or when the writer's check on the descriptor passes. Decoding collects fields in
 * input order and tracks them in a bitmask, and the TLSResponse constructor then requires
 * statusCode and sets absent optional fields to null.
 */
package terminal;

import java.util.Map;

import kotlinx.serialization.UnknownFieldException;

public final class TLSResponseSerializer implements F8.w_2 {
    public static final TLSResponseSerializer INSTANCE;
    public static final F8.O_2 descriptor;

    public TLSResponseSerializer() {
    }

    static {
        TLSResponseSerializer tLSResponseSerializer = new TLSResponseSerializer();
        INSTANCE = tLSResponseSerializer;
        F8.O_2 serialDescriptor = new F8.O_2("by.peltelin.avid.android.avidreader.terminal.TLSResponse", tLSResponseSerializer, 3);
        serialDescriptor.l("statusCode", false);
        // headers and body are registered with true and statusCode with false, matching the fields
        // the TLSResponse constructor can do without.
        serialDescriptor.l("headers", true);
        serialDescriptor.l("body", true);
        descriptor = serialDescriptor;
    }

    @Override
    public final C8.b_2[] b() {
        C8.b_2 headersSerializer = TLSResponse.childSerializers[1];
        // The headers and body serializers go through the same wrapper, while statusCode uses
        // F8.B_2.a; the order must follow indices 0, 1, 2.
        C8.b_2 nullableHeadersSerializer = t6.v0_2.E(headersSerializer);
        C8.b_2 nullableBodySerializer = t6.v0_2.E(F8.Z_2.a);
        return new C8.b_2[]{F8.B_2.a, nullableHeadersSerializer, nullableBodySerializer};
    }

    @Override
    public final D8.e_2 d() {
        return TLSResponseSerializer.descriptor;
    }

    @Override
    public final void a(E8.d_2 encoder, Object obj) {
        TLSResponse tLSResponse = (TLSResponse) obj;
        X5.k_2.t(encoder, "encoder");
        X5.k_2.t(tLSResponse, "value");
        F8.O_2 serialDescriptor = TLSResponseSerializer.descriptor;
        E8.b_2 compositeEncoder = encoder.b(serialDescriptor);
        l5.g_2 writer = (l5.g_2) compositeEncoder;
        writer.D(0, tLSResponse.statusCode, serialDescriptor);
        Map headers = tLSResponse.headers;
        // A null headers map is skipped unless writer.p returns true for this descriptor; a
        // non-null map is always written.
        if(writer.p(serialDescriptor) || headers != null) {
            writer.i(serialDescriptor, 1, TLSResponse.childSerializers[1], headers);
        }
        String body = tLSResponse.body;
        if(writer.p(serialDescriptor) || body != null) {
            writer.i(serialDescriptor, 2, F8.Z_2.a, body);
        }
        compositeEncoder.a(serialDescriptor);
    }

    @Override
    public final Object c(E8.c_2 decoder) {
        X5.k_2.t(decoder, "decoder");
        F8.O_2 serialDescriptor = TLSResponseSerializer.descriptor;
        E8.a_2 compositeDecoder = decoder.b(serialDescriptor);
        C8.b_2[] childSerializers = TLSResponse.childSerializers;
        int statusCode = 0;
        String body = null;
        boolean reading = true;
        Map headers = null;
        int seenMask = 0;
        while(reading) {
            int index = compositeDecoder.k(serialDescriptor);
            switch(index) {
                case -1: {
                    reading = false;
                    break;
                }
                case 0: {
                    statusCode = compositeDecoder.e(serialDescriptor, 0);
                    seenMask |= 1;
                    break;
                }
                case 1: {
                    // The headers decoded so far are passed back in, and bit 2 lets the
                    // constructor keep them instead of setting null.
                    headers = (Map)compositeDecoder.i(serialDescriptor, 1, childSerializers[1], headers);
                    seenMask |= 2;
                    break;
                }
                case 2: {
                    body = (String)compositeDecoder.i(serialDescriptor, 2, F8.Z_2.a, body);
                    seenMask |= 4;
                    break;
                }
                default: {
                    // An input holding only statusCode 404 ends with seenMask 1 and gives a
                    // TLSResponse with null headers and body; an input without statusCode fails in
                    // the constructor.
                    throw new UnknownFieldException(index);
                }
            }
        }
        compositeDecoder.a(serialDescriptor);
        return new TLSResponse(seenMask, statusCode, headers, body);
    }
}
