/*
 * Models an application record of five values: id, name, version, lang and a nullable info, with
 * equality over all five. DeviceApplicationSerializer calls the mask-taking constructor after
 * decoding. The four-argument constructor fills id with a fixed string, for callers that build a
 * record in code.
 */
package terminal;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;

public final class DeviceApplication {
   public static final DeviceApplicationCompanion Companion = new DeviceApplicationCompanion();
   public final String id;
   public final String name;
   public final String version;
   public final String lang;
   public final DeviceAppInfo info;

   public DeviceApplication(int seen, String id, String name, String version, String lang, DeviceAppInfo info) {
      // 31 is binary 11111, one bit per field, so all five must have been read. With seen = 15
      // (info absent), 15 & 31 = 15, which is not 31, so throwMissingFieldException throws.
      if (31 != (seen & 31)) {
         PluginExceptionsKt.throwMissingFieldException(seen, 31, DeviceApplicationSerializer.descriptor);
      }

      this.id = id;
      this.name = name;
      this.version = version;
      this.lang = lang;
      this.info = info;
   }

   public DeviceApplication(String name, String version, String lang, DeviceAppInfo info) {
      this.id = "com.example.eid";
      this.name = name;
      this.version = version;
      this.lang = lang;
      this.info = info;
   }

   @Override
   public final int hashCode() {
      // Combines the fields in declaration order with multiplier 31. A null info adds 0, but the
      // four strings are dereferenced and must be non-null here.
      return (((this.id.hashCode() * 31 + this.name.hashCode()) * 31 + this.version.hashCode()) * 31 + this.lang.hashCode()) * 31 + (this.info == null ? 0 : this.info.hashCode());
   }

   @Override
   public final String toString() {
      return "DeviceApplication(id=" + this.id + ", name=" + this.name + ", version=" + this.version + ", lang=" + this.lang + ", info=" + this.info + ")";
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof DeviceApplication)) {
         return false;
      } else {
         DeviceApplication that = (DeviceApplication) other;
         if (!Intrinsics.areEqual(this.id, that.id)) {
            return false;
         } else if (!Intrinsics.areEqual(this.name, that.name)) {
            return false;
         } else if (!Intrinsics.areEqual(this.version, that.version)) {
            return false;
         } else if (!Intrinsics.areEqual(this.lang, that.lang)) {
            return false;
         } else {
            if (!Intrinsics.areEqual(this.info, that.info)) {
               return false;
            }

            return true;
         }
      }
   }
}
