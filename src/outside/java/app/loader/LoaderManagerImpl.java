/*
 * Loader manager tied to a lifecycle owner; it keeps its loaders in a LoaderViewModel taken from a
 * view model store. toString renders the identity hashes of the manager and of its owner.
 */
package app.loader;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.l0_2;
import androidx.lifecycle.w_2;

import loaderapi.LoaderManager;

import reflect.Reflection;

public final class LoaderManagerImpl extends LoaderManager {
   public final w_2 lifecycleOwner;
   public final LoaderViewModel viewModel;

   public LoaderManagerImpl(w_2 lifecycleOwner, l0_2 store) {
      this.lifecycleOwner = lifecycleOwner;
      // ViewModelProvider returns the LoaderViewModel already held by this store when there is
      // one, and otherwise creates it with FACTORY.
      this.viewModel = (LoaderViewModel)(new ViewModelProvider(store, LoaderViewModel.FACTORY, 0)).get(Reflection.getOrCreateKotlinClass(LoaderViewModel.class));
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder(128);
      builder.append("LoaderManager{");
      builder.append(Integer.toHexString(System.identityHashCode(this)));
      builder.append(" in ");
      w_2 owner = this.lifecycleOwner;
      if (owner == null) {
         builder.append("null");
      } else {
         String simpleName = owner.getClass().getSimpleName();
         String name = simpleName;
         // Anonymous classes have an empty simple name. In that case the full class name is cut
         // after its last '.' (character 46), so "a.b.Outer$1" gives "Outer$1"; a dot at index 0
         // is not cut.
         if (simpleName.length() <= 0) {
            simpleName = owner.getClass().getName();
            int lastDot = simpleName.lastIndexOf(46);
            name = simpleName;
            if (lastDot > 0) {
               name = simpleName.substring(lastDot + 1);
            }
         }

         builder.append(name);
         builder.append('{');
         builder.append(Integer.toHexString(System.identityHashCode(owner)));
      }

      // Closes the owner's brace and the manager's, as in "LoaderManager{1f2e in Outer$1{3a4b}}";
      // a null owner gives "... in null}}".
      builder.append("}}");
      String text = builder.toString();
      return text;
   }
}
