/*
 * Groups a device name, a device ID, a DevicePlatform and a DeviceApplication into one value with
 * field-by-field equality, hashing and a readable toString. Instances come from either the plain
 * constructor or the bitmask constructor. The bitmask constructor rejects input lacking any of the
 * four elements and reports the error with DeviceInfoSerializer's descriptor.
 */
package terminal;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;

public final class DeviceInfo {
    public static final DeviceInfoCompanion Companion = new DeviceInfoCompanion();
    public final DeviceApplication app;
    public final String deviceID;
    public final String deviceName;
    public final DevicePlatform platform;

    public DeviceInfo(String deviceName, String deviceID, DevicePlatform platform, DeviceApplication app) {
        // Only deviceName is checked for null; the other three arguments are stored as given.
        Intrinsics.checkNotNullParameter(deviceName, "deviceName");
        this.deviceName = deviceName;
        this.deviceID = deviceID;
        this.platform = platform;
        this.app = app;
    }

    @Override
    public final String toString() {
        return "DeviceInfo(deviceName=" + this.deviceName + ", deviceID=" + this.deviceID + ", platform=" + this.platform + ", app=" + this.app + ')';
    }

    @Override
    public final int hashCode() {
        // Folds the four hashes in the order equals compares them, using multiplier 31. platform
        // and app contribute through their own hashCode.
        return (((((this.deviceName.hashCode() * 31) + this.deviceID.hashCode()) * 31) + this.platform.hashCode()) * 31) + this.app.hashCode();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DeviceInfo)) {
            return false;
        }
        DeviceInfo deviceInfo = (DeviceInfo) other;
        if (!Intrinsics.areEqual(this.deviceName, deviceInfo.deviceName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deviceID, deviceInfo.deviceID)) {
            return false;
        }
        // platform and app are compared by their own equals, so two DeviceInfo values match only
        // if those nested objects do.
        if (!Intrinsics.areEqual(this.platform, deviceInfo.platform)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.app, deviceInfo.app)) {
            return false;
        }
        return true;
    }

    public DeviceInfo(int seen0, String deviceName, String deviceID, DevicePlatform platform, DeviceApplication app) {
        // every field is required
        if (15 != (seen0 & 15)) {
            PluginExceptionsKt.throwMissingFieldException(seen0, 15, DeviceInfoSerializer.descriptor);
        }
        this.deviceName = deviceName;
        this.deviceID = deviceID;
        this.platform = platform;
        this.app = app;
    }
}
