/*
 * Converts DeviceAppInfo values, which carry a single string field named info, to and from a
 * kotlinx.serialization format with one shared instance and descriptor. Encoding writes info at
 * index 0. Decoding loops until -1 and passes a one-bit seen mask with the value to the
 * DeviceAppInfo constructor.
 */
package terminal;

import kotlinx.serialization.UnknownFieldException;

public final class DeviceAppInfoSerializer implements F8.w_2 {
    public static final DeviceAppInfoSerializer INSTANCE;
    public static final F8.O_2 descriptor;

    public DeviceAppInfoSerializer() {
    }

    static {
        DeviceAppInfoSerializer deviceAppInfoSerializer = new DeviceAppInfoSerializer();
        INSTANCE = deviceAppInfoSerializer;
        F8.O_2 serialDescriptor = new F8.O_2("by.peltelin.avid.android.avidreader.terminal.DeviceAppInfo", deviceAppInfoSerializer, 1);
        serialDescriptor.l("info", false);
        descriptor = serialDescriptor;
    }

    @Override
    public final C8.b_2[] b() {
        return new C8.b_2[]{F8.Z_2.a};
    }

    @Override
    public final D8.e_2 d() {
        return DeviceAppInfoSerializer.descriptor;
    }

    @Override
    public final void a(E8.d_2 encoder, Object obj) {
        DeviceAppInfo deviceAppInfo = (DeviceAppInfo) obj;
        X5.k_2.t(encoder, "encoder");
        X5.k_2.t(deviceAppInfo, "value");
        F8.O_2 serialDescriptor = DeviceAppInfoSerializer.descriptor;
        E8.b_2 compositeEncoder = encoder.b(serialDescriptor);
        ((l5.g_2)compositeEncoder).F(serialDescriptor, 0, deviceAppInfo.info);
        compositeEncoder.a(serialDescriptor);
    }

    @Override
    public final Object c(E8.c_2 decoder) {
        X5.k_2.t(decoder, "decoder");
        F8.O_2 serialDescriptor = DeviceAppInfoSerializer.descriptor;
        E8.a_2 compositeDecoder = decoder.b(serialDescriptor);
        String info = null;
        boolean reading = true;
        int seenMask = 0;
        while(reading) {
            int index = compositeDecoder.k(serialDescriptor);
            if(index == -1) {
                reading = false;
            }
            else {
                // Only index 0 exists, so any other index aborts with UnknownFieldException
                // instead of being skipped.
                if(index != 0) {
                    throw new UnknownFieldException(index);
                }
                info = compositeDecoder.q(serialDescriptor, 0);
                // Plain assignment is enough with a single field; if info appears twice, the later
                // value replaces the earlier one, and input without it leaves seenMask 0 and info
                // null.
                seenMask = 1;
            }
        }
        compositeDecoder.a(serialDescriptor);
        return new DeviceAppInfo(seenMask, info);
    }
}
