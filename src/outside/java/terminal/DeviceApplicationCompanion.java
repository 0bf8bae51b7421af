/*
 * Returns the shared DeviceApplicationSerializer as the serializer for DeviceApplication.
 */
package terminal;

import kotlinx.serialization.KSerializer;

public final class DeviceApplicationCompanion {
   public final KSerializer<DeviceApplication> serializer() {
      return DeviceApplicationSerializer.INSTANCE;
   }
}
