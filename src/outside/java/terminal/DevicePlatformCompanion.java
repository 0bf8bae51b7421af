/*
 * Returns the single DevicePlatformSerializer shared by all DevicePlatform encoding and decoding.
 */
package terminal;

import kotlinx.serialization.KSerializer;

public final class DevicePlatformCompanion {
    public final KSerializer<DevicePlatform> serializer() {
        return DevicePlatformSerializer.instance;
    }
}
