/*
 * Returns the shared DeviceInfoSerializer instance for encoding and decoding DeviceInfo.
 */
package terminal;

import kotlinx.serialization.KSerializer;

public final class DeviceInfoCompanion {
    public final KSerializer<DeviceInfo> serializer() {
        return DeviceInfoSerializer.INSTANCE;
    }
}
