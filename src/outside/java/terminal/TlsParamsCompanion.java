/*
 * Returns the shared TlsParamsSerializer as the serializer for TlsParams.
 */
package terminal;

import kotlinx.serialization.KSerializer;

public final class TlsParamsCompanion {
   public final KSerializer<TlsParams> serializer() {
      return TlsParamsSerializer.INSTANCE;
   }
}
