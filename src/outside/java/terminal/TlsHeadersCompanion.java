/*
 * Returns the shared TlsHeadersSerializer as the serializer for TlsHeaders.
 */
package terminal;

import kotlinx.serialization.KSerializer;

public final class TlsHeadersCompanion {
   public final KSerializer<TlsHeaders> serializer() {
      return TlsHeadersSerializer.INSTANCE;
   }
}
