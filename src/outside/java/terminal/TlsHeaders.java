/*
 * Wraps a map of string headers with value equality. The map's serializer sits in a static array,
 * which TlsHeadersSerializer reads at index 0 both when encoding and when decoding.
 */
package terminal;

import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.LinkedHashMapSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.StringSerializer;

public final class TlsHeaders {
   public static final TlsHeadersCompanion Companion = new TlsHeadersCompanion();
   /**
    * The one entry is a LinkedHashMapSerializer with string keys and string values, so decoded
    * maps keep the order in which their entries were read.
    */
   public static final KSerializer[] serializers = new KSerializer[]{new LinkedHashMapSerializer(StringSerializer.INSTANCE, StringSerializer.INSTANCE)};
   public final Map headers;

   public TlsHeaders(int seen, Map headers) {
      // Bit 0 must be set, which means headers was read; otherwise throwMissingFieldException
      // throws.
      if (1 != (seen & 1)) {
         PluginExceptionsKt.throwMissingFieldException(seen, 1, TlsHeadersSerializer.descriptor);
      }
      this.headers = headers;
   }

   public TlsHeaders(Map headers) {
      this.headers = headers;
   }

   @Override
   public final int hashCode() {
      return this.headers.hashCode();
   }

   @Override
   public final String toString() {
      return "TlsHeaders(headers=" + this.headers + ")";
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof TlsHeaders)) {
         return false;
      } else {
         TlsHeaders that = (TlsHeaders) other;
         if (!Intrinsics.areEqual(this.headers, that.headers)) {
            return false;
         } else {
            return true;
         }
      }
   }
}
