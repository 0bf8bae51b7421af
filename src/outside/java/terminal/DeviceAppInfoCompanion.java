/*
 * Returns the shared DeviceAppInfoSerializer as the serializer for DeviceAppInfo.
 */
package terminal;

import kotlinx.serialization.KSerializer;

public final class DeviceAppInfoCompanion {
   public final KSerializer<DeviceAppInfo> serializer() {
      return DeviceAppInfoSerializer.INSTANCE;
   }
}
