/*
 * Encodes and decodes Sign values with two elements: "reqs", handled by the first entry of
 * Sign.childSerializers, and a nullable "cert" string. One INSTANCE and one static descriptor are
 * shared. Decoding accepts the elements in any order and records which ones it saw in a bit mask
 * passed to the Sign constructor.
 */
package terminal;

import java.util.List;

import kotlinx.serialization.UnknownFieldException;

public final class SignSerializer implements F8.w_2 {
    public static final SignSerializer INSTANCE = new SignSerializer();
    public static final F8.O_2 descriptor;

    static {
        F8.O_2 pluginGeneratedSerialDescriptor = new F8.O_2("by.peltelin.avid.android.avidreader.terminal.Sign", INSTANCE, 2);
        pluginGeneratedSerialDescriptor.l("reqs", false);
        pluginGeneratedSerialDescriptor.l("cert", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final void a(E8.d_2 encoder, Object obj) {
        Sign sign = (Sign) obj;
        X5.k_2.t(encoder, "encoder");
        X5.k_2.t(sign, "value");
        F8.O_2 pluginGeneratedSerialDescriptor = descriptor;
        E8.b_2 b = encoder.b(pluginGeneratedSerialDescriptor);
        C8.b_2 reqsSerializer = Sign.childSerializers[0];
        l5.g_2 writer = (l5.g_2) b;
        writer.E(pluginGeneratedSerialDescriptor, 0, reqsSerializer, sign.reqs);
        // cert is written when writer.p returns true for this descriptor or when cert is non-null.
        // Otherwise a null cert is left out of the output.
        boolean shouldEncode = writer.p(pluginGeneratedSerialDescriptor);
        String cert = sign.cert;
        if (shouldEncode || cert != null) {
            writer.i(pluginGeneratedSerialDescriptor, 1, F8.Z_2.a, cert);
        }
        b.a(pluginGeneratedSerialDescriptor);
    }

    @Override
    public final C8.b_2[] b() {
        // Entries follow element order: the reqs serializer first, then the string serializer for
        // cert wrapped by t6.v0_2.E.
        return new C8.b_2[]{Sign.childSerializers[0], t6.v0_2.E(F8.Z_2.a)};
    }

    @Override
    public final Object c(E8.c_2 decoder) {
        X5.k_2.t(decoder, "decoder");
        F8.O_2 pluginGeneratedSerialDescriptor = descriptor;
        E8.a_2 b = decoder.b(pluginGeneratedSerialDescriptor);
        C8.b_2[] kSerializerArr = Sign.childSerializers;
        boolean z = true;
        int i = 0;
        List list = null;
        String str = null;
        while (z) {
            int readCount = b.k(pluginGeneratedSerialDescriptor);
            if (readCount == -1) {
                z = false;
            } else if (readCount == 0) {
                // The previous value is passed back in, so a repeated reqs element is read with
                // the earlier list as input.
                list = (List) b.h(pluginGeneratedSerialDescriptor, 0, kSerializerArr[0], list);
                // Bits are OR-ed together, so reading both elements gives i = 3. A missing cert
                // gives 1 and a missing reqs gives 2.
                i |= 1;
            } else {
                if (readCount != 1) {
                    // Any index other than -1, 0 or 1 fails the decode with UnknownFieldException.
                    throw new UnknownFieldException(readCount);
                }
                str = (String) b.i(pluginGeneratedSerialDescriptor, 1, F8.Z_2.a, str);
                i |= 2;
            }
        }
        b.a(pluginGeneratedSerialDescriptor);
        return new Sign(i, list, str);
    }

    @Override
    public final D8.e_2 d() {
        return descriptor;
    }
}
