/*
 * Holds one string, info, with value equality. The deserializer builds it through the
 * mask-checking constructor, and the no-argument constructor sets a fixed default.
 */
package terminal;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;

public final class DeviceAppInfo {
   public static final DeviceAppInfoCompanion Companion = new DeviceAppInfoCompanion();
   public final String info;

   /**
    * Bit 0 of seen shows that info was read. If it is unset, for example seen = 0,
    * throwMissingFieldException throws and no object is built.
    */
   public DeviceAppInfo(int seen, String info) {
      if (1 != (seen & 1)) {
         PluginExceptionsKt.throwMissingFieldException(seen, 1, DeviceAppInfoSerializer.descriptor);
      }
      this.info = info;
   }

   public DeviceAppInfo() {
      this.info = "Release";
   }

   @Override
   public final int hashCode() {
      return this.info.hashCode();
   }

   @Override
   public final String toString() {
      return "DeviceAppInfo(info=" + this.info + ")";
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof DeviceAppInfo)) {
         return false;
      } else {
         DeviceAppInfo that = (DeviceAppInfo) other;
         if (!Intrinsics.areEqual(this.info, that.info)) {
            return false;
         } else {
            return true;
         }
      }
   }
}
