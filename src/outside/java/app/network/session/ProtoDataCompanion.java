/*
 * Hands out the shared ProtoDataSerializer singleton for ProtoData values.
 */
package app.network.session;

import serializers.Serializer;

public final class ProtoDataCompanion {
   public final Serializer serializer() {
      return ProtoDataSerializer.INSTANCE;
   }
}
