package app.fragments;

import app.inject.AppComponent;
import app.inject.ComponentImpl;
import app.inject.ComponentImpl2;
import app.inject.RetainedComponent;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.h0_2;

import by.peltelin.avid.android.avidreader.db.AppDatabase;
import by.peltelin.avid.android.avidreader.ui.StartFragment;

import app.card.flow.CardNameParser;
import app.card.flow.DefaultSettingsLoader;
import app.card.flow.DefaultsReader;
import app.card.flow.SettingsRepository;

import app.prefs.store.CardPreferences;
import app.prefs.store.LanguagePreferences;
import app.prefs.store.SessionPreferences;

import app.startup3.CheckListLoader;

import app.shared.Helpers;

import app.collect.BoundFlagSet;
import app.collect.KeyIterator;
import app.collect.KeySet;

import app.components.ComponentHolder;
import app.dispatchers.BackgroundDispatcher;
import app.entrypoints.ContextFixEntryPoint;
import app.hilt.ComponentContextWrapper;
import app.hilt.FragmentComponentHolder;
import app.host.HostFragment;
import app.viewmodel.FactoryEntryPoint;
import app.viewmodel.InjectingViewModelFactory;
import app.vmfactory.ViewModelSource;

import app.flowcontext.FlowContextUtils;

import app.coroutines2.Dispatchers;

import app.intrinsics.Intrinsics;

/**
 * Builds the component lazily and injects on first attach. Views inflated through it see the
 * component context.
 */
public abstract class HiltFragment extends HostFragment implements ComponentHolder {
  public final Object componentLock = new Object();

  public ComponentContextWrapper componentContext;

  public volatile FragmentComponentHolder generatedComponent;

  public boolean contextFixDisabled;

  public boolean injected = false;

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloned inflaters get the component wrapper, so inflated views resolve against this
    // fragment's component.
    return layoutInflater.cloneInContext(new ComponentContextWrapper(layoutInflater, this));
  }

  public final void initComponentContext() {
    // Built once; later calls keep the first wrapper and the first flag value.
    if (componentContext == null) {
      Context context = super.getContext();
      componentContext = new ComponentContextWrapper(context, this);
      ((AppComponent) (ContextFixEntryPoint) Helpers.resolveApplicationViewModel(super.getContext(), ContextFixEntryPoint.class)).getClass();
      int defaultSize = KeySet.defaultSize;
      BoundFlagSet flags = BoundFlagSet.EMPTY;
      int i = 1;
      // More than one bound value fails; zero or one is accepted.
      if (flags.count > i) {
        i = 0;
      }
      if (i == 0) {
        throw new IllegalStateException("Cannot bind the flag @DisableFragmentGetContextFix more than once.");
      }
      // Without a bound value the flag defaults to true.
      contextFixDisabled = !flags.isEmpty() ? ((Boolean) ((KeyIterator) flags.iterator()).next()).booleanValue() : true;
    }
  }

  /**
   * Runs once per instance. The flag is set before injecting, so a nested call skips.
   */
  public final void injectFragment() {
    if (!injected) {
      injected = true;
      // The casts require this to be a StartFragment with a StartFragmentInjector component; any
      // other subclass gets a ClassCastException.
      StartFragmentInjector injector = (StartFragmentInjector) generatedComponent();
      StartFragment fragment = (StartFragment) this;
      AppComponent appComponent = ((ComponentImpl) injector).appComponent;
      Context appContext = appComponent.contextModule.context;
      FlowContextUtils.checkNotNull(appContext);
      BackgroundDispatcher dispatcher = Dispatchers.background;
      FlowContextUtils.checkNotNull(dispatcher);
      // Each consumer reads its provider separately. CardPreferences, SessionPreferences and
      // LanguagePreferences use preferencesProvider; DefaultsReader and DefaultSettingsLoader use
      // settingsPreferencesProvider. SettingsRepository takes one of each.
      SharedPreferences preferences = (SharedPreferences) appComponent.preferencesProvider.get();
      CardPreferences cardPrefs = new CardPreferences(dispatcher, preferences);
      AppDatabase database = (AppDatabase) appComponent.databaseProvider.get();
      SharedPreferences preferences1 = (SharedPreferences) appComponent.preferencesProvider.get();
      SharedPreferences preferences2 = (SharedPreferences) appComponent.settingsPreferencesProvider.get();
      SettingsRepository settingsRepo = new SettingsRepository(dispatcher, database, preferences1, preferences2);
      SharedPreferences preferences3 = (SharedPreferences) appComponent.settingsPreferencesProvider.get();
      DefaultsReader defaultsReader = new DefaultsReader(dispatcher, preferences3);
      SharedPreferences preferences4 = (SharedPreferences) appComponent.settingsPreferencesProvider.get();
      DefaultSettingsLoader defaultSettingsLoader = new DefaultSettingsLoader(dispatcher, preferences4);
      SharedPreferences preferences5 = (SharedPreferences) appComponent.preferencesProvider.get();
      SessionPreferences sessionPrefs = new SessionPreferences(dispatcher, preferences5);
      SharedPreferences preferences6 = (SharedPreferences) appComponent.preferencesProvider.get();
      LanguagePreferences langPrefs = new LanguagePreferences(dispatcher, preferences6);
      fragment.hintUtils = new CheckListLoader(appContext, cardPrefs, settingsRepo, defaultsReader, defaultSettingsLoader, sessionPrefs, langPrefs);
      fragment.getCardOwnerNameUseCase = (CardNameParser) appComponent.cardNameParserProvider.get();
    }
  }

  @Override
  public final Object generatedComponent() {
    // The volatile field plus the lock means only one holder is ever created per fragment, even
    // with concurrent callers.
    if (generatedComponent == null) {
      final Object componentLock2 = componentLock;
      synchronized (componentLock2) {
        if (generatedComponent == null) {
          generatedComponent = new FragmentComponentHolder(this);
        }
      }
    }
    return generatedComponent.generatedComponent();
  }

  @Override
  public final h0_2 getDefaultViewModelProviderFactory() {
    h0_2 defaultViewModelProviderFactory = super.getDefaultViewModelProviderFactory();
    ComponentImpl2 retained = ((ComponentImpl) (FactoryEntryPoint) Intrinsics.getEntryPoint(FactoryEntryPoint.class, this)).retainedComponent;
    KeySet keys = retained.viewModelKeys();
    RetainedComponent parent = retained.parent;
    AppComponent appComponent = retained.appComponent;
    final ViewModelSource source = new ViewModelSource(appComponent, parent);
    defaultViewModelProviderFactory.getClass();
    // The injecting factory gets the view-model keys, the default factory and a source built from
    // the retained component.
    return new InjectingViewModelFactory(keys, defaultViewModelProviderFactory, source);
  }

  @Override
  public final Context getContext() {
    // With no host context, null is returned while contextFixDisabled is false. When it's true,
    // the wrapper is returned anyway.
    Context fragmentContext = super.getContext();
    if (fragmentContext == null) {
      if (!contextFixDisabled) {
        return null;
      }
    }
    initComponentContext();
    return componentContext;
  }

  @Override
  public final void onAttach(Activity activity) {
    // Stays 1 when no wrapper exists yet or when the wrapper's Activity is this same activity.
    int contextAvailable = 1;
    this.called = true;
    Context context = componentContext;
    if (context != null) {
      // Unwraps ContextWrapper layers until an Activity or a plain Context is reached.
      while (context instanceof ContextWrapper) {
        if (context instanceof Activity) {
          break;
        } else {
          context = ((ContextWrapper) context).getBaseContext();
        }
      }
      if (context != activity) {
        contextAvailable = 0;
      }
    }
    if (contextAvailable == 0) {
      // Reattaching to a different Activity than the one under the existing wrapper is rejected.
      throw new IllegalStateException("onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    } else {
      initComponentContext();
      injectFragment();
    }
  }

  @Override
  public final void onAttach(Context context) {
    // super.onAttach runs first so super.getContext has a host before the wrapper is built.
    super.onAttach(context);
    initComponentContext();
    injectFragment();
  }
}
