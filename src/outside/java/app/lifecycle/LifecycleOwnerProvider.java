/*
 * Resolves the composition local that supplies the lifecycle owner, once, when the class loads. It
 * loads a getter by reflection through the class loader of w_2. It keeps the getter's result only
 * when the getter lacks StableApi and returns a CompositionLocal. Otherwise LocalLifecycleOwner
 * becomes a new key backed by NoLifecycleOwner.DEFAULT.
 */
package app.lifecycle;

import state.CompositionLocal;
import state.CompositionLocalKey;

import app.util.AppHelpers;

import results.Failure;
import results.StableApi;

import intrinsics.Intrinsics;

import androidx.lifecycle.w_2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

public abstract class LifecycleOwnerProvider {
   public static final CompositionLocal LocalLifecycleOwner;

   // Uses the platform's composition local when it can be found and is not annotated;
   // otherwise falls back to one that throws when no owner is provided.
   static {
      Object result;
      try {
         ClassLoader classLoader = w_2.class.getClassLoader();
         Intrinsics.checkNotNull(classLoader);
         Method method = classLoader.loadClass("androidx.compose.ui.platform.AndroidCompositionLocals_androidKt").getMethod("getLocalLifecycleOwner");
         boolean annotated = false;
         for (Annotation annotation : method.getAnnotations()) {
            if (annotation instanceof StableApi) {
               annotated = true;
               break;
            }
         }

         result = null;
         if (!annotated) {
            Object value = method.invoke(null);
            if (value instanceof CompositionLocal) {
               result = value;
            }
         }
      } catch (Throwable e) {
         // Any Throwable, such as a missing class or method, is wrapped as a Failure so that the
         // check below treats it like having no result.
         result = AppHelpers.createFailure(e);
      }

      // A Failure and a null result both become null here, so either one leads to the fallback.
      CompositionLocal local = (CompositionLocal) (!(result instanceof Failure) ? result : null);
      if (local == null) {
         NoLifecycleOwner fallback = NoLifecycleOwner.DEFAULT;
         local = new CompositionLocalKey(fallback);
      }

      LocalLifecycleOwner = local;
   }
}
