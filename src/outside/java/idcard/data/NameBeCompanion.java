/*
 * Companion holder that returns the single NameBeSerializer instance.
 */
package idcard.data;

import serializers.KSerializer;

public final class NameBeCompanion {
   public final KSerializer serializer() {
      return NameBeSerializer.INSTANCE;
   }
}
