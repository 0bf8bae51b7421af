/*
 * Default factory for the fallback lifecycle-owner local; every call throws, so reading the local
 * with no owner provided fails at once.
 */
package app.lifecycle;

import functions.Function0;
import functionimpl.Lambda;

public final class NoLifecycleOwner extends Lambda implements Function0 {
   public static final NoLifecycleOwner DEFAULT = new NoLifecycleOwner(0);

   public NoLifecycleOwner(int arity) {
      super(arity);
   }

   @Override
   public final Object invoke() {
      throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present".toString());
   }
}
