/*
 * Hands out the shared ApiKeySerializer singleton as the serializer for ApiKey values.
 */
package by.peltelin.avid.android.avidreader.db;

import kotlinx.serialization.KSerializer;

public final class ApiKeyCompanion {
   public final KSerializer<ApiKey> serializer() {
      return ApiKeySerializer.INSTANCE;
   }
}
