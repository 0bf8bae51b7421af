/*
 * Converts DetachRequest values to and from a kotlinx.serialization format, using one shared
 * instance and a descriptor built in the static block. Encoding writes deviceInfo and then
 * launchMode by index. Decoding reads indices until -1, records each field it sees as a bit in a
 * mask, and passes the mask with the values to the DetachRequest constructor.
 */
package terminal;

import kotlinx.serialization.UnknownFieldException;

public final class DetachRequestSerializer implements F8.w_2 {
    public static final DetachRequestSerializer INSTANCE;
    public static final F8.O_2 descriptor;

    public DetachRequestSerializer() {
    }

    static {
        DetachRequestSerializer detachRequestSerializer = new DetachRequestSerializer();
        INSTANCE = detachRequestSerializer;
        // Registration order fixes the indices: deviceInfo is 0 and launchMode is 1, matching both
        // the writes in encoding and the switch in decoding.
        F8.O_2 serialDescriptor = new F8.O_2("by.peltelin.avid.android.avidreader.terminal.DetachRequest", detachRequestSerializer, 2);
        serialDescriptor.l("deviceInfo", false);
        serialDescriptor.l("launchMode", false);
        descriptor = serialDescriptor;
    }

    @Override
    public final C8.b_2[] b() {
        // Child serializers must follow the same index order as the descriptor fields.
        return new C8.b_2[]{DeviceInfoSerializer.INSTANCE, F8.Z_2.a};
    }

    @Override
    public final D8.e_2 d() {
        return descriptor;
    }

    @Override
    public final void a(E8.d_2 encoder, Object obj) {
        DetachRequest detachRequest = (DetachRequest) obj;
        X5.k_2.t(encoder, "encoder");
        X5.k_2.t(detachRequest, "value");
        F8.O_2 serialDescriptor = DetachRequestSerializer.descriptor;
        E8.b_2 compositeEncoder = encoder.b(serialDescriptor);
        l5.g_2 writer = (l5.g_2) compositeEncoder;
        writer.E(serialDescriptor, 0, DeviceInfoSerializer.INSTANCE, detachRequest.deviceInfo);
        writer.F(serialDescriptor, 1, detachRequest.launchMode);
        compositeEncoder.a(serialDescriptor);
    }

    @Override
    public final Object c(E8.c_2 decoder) {
        X5.k_2.t(decoder, "decoder");
        F8.O_2 serialDescriptor = DetachRequestSerializer.descriptor;
        E8.a_2 compositeDecoder = decoder.b(serialDescriptor);
        String launchMode = null;
        boolean reading = true;
        DeviceInfo deviceInfo = null;
        int seenMask = 0;
        while(reading) {
            int index = compositeDecoder.k(serialDescriptor);
            switch(index) {
                case -1: {
                    reading = false;
                    break;
                }
                case 0: {
                    // The deviceInfo decoded so far is passed back in, and bit 1 marks field 0 as
                    // seen.
                    deviceInfo = (DeviceInfo)compositeDecoder.h(serialDescriptor, 0, DeviceInfoSerializer.INSTANCE, deviceInfo);
                    seenMask |= 1;
                    break;
                }
                case 1: {
                    launchMode = compositeDecoder.q(serialDescriptor, 1);
                    seenMask |= 2;
                    break;
                }
                default: {
                    // Any index other than -1, 0 or 1 aborts decoding; an input holding only
                    // launchMode ends with seenMask 2.
                    throw new UnknownFieldException(index);
                }
            }
        }
        compositeDecoder.a(serialDescriptor);
        return new DetachRequest(seenMask, deviceInfo, launchMode);
    }
}
