/*
 * Hands out the shared OneTimeCodeSessionSerializer singleton for session values.
 */
package app.network.session;

import serializers.Serializer;

public final class OneTimeCodeSessionCompanion {
   public final Serializer serializer() {
      return OneTimeCodeSessionSerializer.INSTANCE;
   }
}
