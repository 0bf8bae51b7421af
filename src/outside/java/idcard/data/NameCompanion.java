/*
 * Companion holder that returns the single NameSerializer instance.
 */
package idcard.data;

import serializers.KSerializer;

public final class NameCompanion {
   public final KSerializer serializer() {
      return NameSerializer.INSTANCE;
   }
}
