/*
 * Companion holder that returns the single NameLaSerializer instance.
 */
package idcard.data;

import serializers.KSerializer;

public final class NameLaCompanion {
   public final KSerializer serializer() {
      return NameLaSerializer.INSTANCE;
   }
}
