/*
 * Base fragment that ties the fragment to a generated dependency-injection component. The
 * component manager is created lazily and only once. The fragment's context is replaced by a
 * component-aware wrapper, and both onAttach overloads build that wrapper before they inject.
 * Injection runs at most once per instance because of the injected flag. The layout inflater and
 * the default view-model factory are routed through the same Hilt helpers.
 */
package app.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import by.peltelin.avid.android.avidreader.ui.StartFragment;
import by.peltelin.avid.android.avidreader.ui.StartFragment_GeneratedInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltFragment extends Fragment implements GeneratedComponentManagerHolder {
  public final Object componentLock = new Object();

  public ContextWrapper componentContext;

  public volatile FragmentComponentManager generatedComponent;

  public boolean contextFixDisabled;

  public boolean injected = false;

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning the inflater with the wrapper means views inflated through it see the fragment's
    // component context rather than the bare host context.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  public final void initComponentContext() {
    // The wrapper is built only while none exists, so later calls keep the first wrapper even
    // after the fragment is attached again.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Without a bound value the flag defaults to true.
      contextFixDisabled = true;
    }
  }

  public final void injectFragment() {
    if (!injected) {
      injected = true;
      // The casts require this to be a StartFragment with a StartFragment injector component; any
      // other subclass gets a ClassCastException.
      StartFragment_GeneratedInjector injector = (StartFragment_GeneratedInjector) generatedComponent();
      StartFragment fragment = UnsafeCasts.<StartFragment>unsafeCast(this);
      injector.injectStartFragment(fragment);
    }
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the volatile field lets the unlocked read see a fully built manager,
    // and the second null check under the lock stops two threads from each creating one.
    if (generatedComponent == null) {
      final Object componentLock2 = componentLock;
      synchronized (componentLock2) {
        if (generatedComponent == null) {
          generatedComponent = new FragmentComponentManager(this);
        }
      }
    }
    return generatedComponent;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public Context getContext() {
    Context fragmentContext = super.getContext();
    // With no host context and the flag still false, null is returned as the base fragment would;
    // in every other case the wrapper is built if needed and returned.
    if (fragmentContext == null) {
      if (!contextFixDisabled) {
        return null;
      }
    }
    initComponentContext();
    return componentContext;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A fragment attached again to a different activity would still hold a wrapper around the old
    // one, so the mismatch fails here before any injection happens.
    if (componentContext != null && FragmentComponentManager.findActivity(componentContext) != activity) {
      throw new IllegalStateException("onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    }
    initComponentContext();
    injectFragment();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initComponentContext();
    injectFragment();
  }
}
