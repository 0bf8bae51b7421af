/*
 * Gives static-style access to the single shared RemCfgParamsSerializer instance.
 */
package app.proxy;

import C8.KSerializer;

public final class RemCfgParamsCompanion {
   public final KSerializer serializer() {
      return RemCfgParamsSerializer.INSTANCE;
   }
}
