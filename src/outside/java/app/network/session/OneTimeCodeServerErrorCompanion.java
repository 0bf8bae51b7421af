/*
 * Hands out the shared OneTimeCodeServerErrorSerializer singleton for error values.
 */
package app.network.session;

import serializers.Serializer;

public final class OneTimeCodeServerErrorCompanion {
   public final Serializer serializer() {
      return OneTimeCodeServerErrorSerializer.INSTANCE;
   }
}
