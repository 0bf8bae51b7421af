/*
 * View model that holds the loaders of a LoaderManagerImpl and empties their store when it is
 * cleared.
 */
package app.loader;

import androidx.lifecycle.ViewModel;

import collection.ValueStore;

import factory.ViewModelFactory;

import app.dispatch.StringHelper;

public final class LoaderViewModel extends ViewModel {
   public static final ViewModelFactory FACTORY = new ViewModelFactory(2);
   public final ValueStore loaders = new ValueStore();

   @Override
   public final void onCleared() {
      ValueStore store = this.loaders;
      // The slot-clearing branch runs only when size() is 0. Otherwise the first value is passed
      // to reportNonEmpty and the method ends by throwing.
      if (store.size() > 0) {
         Object first = store.valueAt(0);
         StringHelper.reportNonEmpty(first);
         throw null;
      } else {
         int count = store.count;
         Object[] slots = store.slots;

         // Release every stored slot, then reset the store.
         for(int i = 0; i < count; ++i) {
            slots[i] = null;
         }

         store.count = 0;
         store.dirty = false;
      }
   }
}
