package app.card.db;

import serializers.KSerializer;

/**
 * Returns the one shared serializer; no serializer is created per call.
 */
public final class ApiKeyCompanion {
   public final KSerializer serializer() {
      return ApiKeySerializer.INSTANCE;
   }
}
