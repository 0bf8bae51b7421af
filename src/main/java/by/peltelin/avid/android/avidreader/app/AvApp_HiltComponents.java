/*
 * Declares the Dagger component tree that Hilt uses for this application: one root singleton
 * component and nested subcomponents for the activity-retained, activity, fragment, view,
 * view-with-fragment, view-model and service scopes. Each nested class has a Builder interface
 * that extends Hilt's matching builder type. A small module at the bottom binds each Builder to
 * that type and also makes the class a child of whichever component installs the module. The
 * parent chain is SingletonC, ActivityRetainedC, ActivityC, FragmentC, ViewWithFragmentC; ViewC
 * hangs off ActivityC, ViewModelC off ActivityRetainedC and ServiceC off SingletonC. Parents
 * expose builder entry-point interfaces so Hilt's component managers can reach these child
 * builders.
 */
package by.peltelin.avid.android.avidreader.app;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import by.peltelin.avid.android.avidreader.activity.MainActivity_GeneratedInjector;
import by.peltelin.avid.android.avidreader.di.AppDatabaseModule;
import by.peltelin.avid.android.avidreader.di.CoroutineModule;
import by.peltelin.avid.android.avidreader.di.FileDownloadingModule;
import by.peltelin.avid.android.avidreader.di.HceModule;
import by.peltelin.avid.android.avidreader.di.PrivateStorageModule;
import by.peltelin.avid.android.avidreader.di.RuntimeEnvironmentModule;
import by.peltelin.avid.android.avidreader.di.SystemModule;
import by.peltelin.avid.android.avidreader.features.adding.card.AddCardCardInteractViewModel_HiltModules;
import by.peltelin.avid.android.avidreader.features.adding.error.AddCardErrorViewModel_HiltModules;
import by.peltelin.avid.android.avidreader.features.adding.pin.AddCardPinInputViewModel_HiltModules;
import by.peltelin.avid.android.avidreader.features.adding.savepin.AddCardSavePinViewModel_HiltModules;
import by.peltelin.avid.android.avidreader.features.adding.success.AddCardSuccessViewModel_HiltModules;
import by.peltelin.avid.android.avidreader.features.auth.card.AuthCardInteractViewModel_HiltModules;
import by.peltelin.avid.android.avidreader.features.auth.error.AuthErrorViewModel_HiltModules;
import by.peltelin.avid.android.avidreader.features.auth.info.AuthInfoViewModel_HiltModules;
import by.peltelin.avid.android.avidreader.features.auth.pin1.AuthPin1InputViewModel_HiltModules;
import by.peltelin.avid.android.avidreader.features.auth.pin1bio.AuthPin1BiometricViewModel_HiltModules;
import by.peltelin.avid.android.avidreader.features.auth.preloader.AuthPreloaderViewModel_HiltModules;
import by.peltelin.avid.android.avidreader.features.details.info.DetailsInfoViewModel_HiltModules;
import by.peltelin.avid.android.avidreader.features.emulation.emu.CardEmulationViewModel_HiltModules;
import by.peltelin.avid.android.avidreader.features.firstlaunch.crlload.FirstLaunchCrlLoadViewModel_HiltModules;
import by.peltelin.avid.android.avidreader.features.firstlaunch.error.FirstLaunchErrorViewModel_HiltModules;
import by.peltelin.avid.android.avidreader.features.manage.audit.ManageCardAuditViewModel_HiltModules;
import by.peltelin.avid.android.avidreader.features.manage.card.ManageCardInteractViewModel_HiltModules;
import by.peltelin.avid.android.avidreader.features.manage.error.ManageCardErrorViewModel_HiltModules;
import by.peltelin.avid.android.avidreader.features.manage.list.ManageCardOperationListViewModel_HiltModules;
import by.peltelin.avid.android.avidreader.features.manage.pin.ManageCardPinInputViewModel_HiltModules;
import by.peltelin.avid.android.avidreader.features.manage.savepin.ManageCardSavePinViewModel_HiltModules;
import by.peltelin.avid.android.avidreader.features.onetimecode.main.OneTimeCodeMainViewModel_HiltModules;
import by.peltelin.avid.android.avidreader.features.proxy.control.ProxyControlViewModel_HiltModules;
import by.peltelin.avid.android.avidreader.features.settings.about.SettingsAboutProgramViewModel_HiltModules;
import by.peltelin.avid.android.avidreader.features.settings.certs.SettingsCertificatesViewModel_HiltModules;
import by.peltelin.avid.android.avidreader.features.settings.delete.SettingsCardDeleteViewModel_HiltModules;
import by.peltelin.avid.android.avidreader.features.settings.info.SettingsCertInfoViewModel_HiltModules;
import by.peltelin.avid.android.avidreader.features.settings.logs.SettingsLogsViewModel_HiltModules;
import by.peltelin.avid.android.avidreader.features.settings.main.SettingsMainViewModel_HiltModules;
import by.peltelin.avid.android.avidreader.features.settings.pin.SettingsStorePinViewModel_HiltModules;
import by.peltelin.avid.android.avidreader.features.settings.updating.SettingsCrlUpdatingConfigViewModel_HiltModules;
import by.peltelin.avid.android.avidreader.features.sign.biometry.SignBiometricViewModel_HiltModules;
import by.peltelin.avid.android.avidreader.features.sign.card.SignCardInteractViewModel_HiltModules;
import by.peltelin.avid.android.avidreader.features.sign.error.SignErrorViewModel_HiltModules;
import by.peltelin.avid.android.avidreader.features.sign.info.SignInfoViewModel_HiltModules;
import by.peltelin.avid.android.avidreader.features.sign.info.file.SigningFileViewModel_HiltModules;
import by.peltelin.avid.android.avidreader.features.sign.pin1.SignPin1InputViewModel_HiltModules;
import by.peltelin.avid.android.avidreader.features.sign.pin2.SignPin2InputViewModel_HiltModules;
import by.peltelin.avid.android.avidreader.features.sign.pin2bio.SignPin2BiometricViewModel_HiltModules;
import by.peltelin.avid.android.avidreader.features.sign.preloader.SignPreloaderViewModel_HiltModules;
import by.peltelin.avid.android.avidreader.proxy.ProxyForegroundService_GeneratedInjector;
import by.peltelin.avid.android.avidreader.ui.StartFragment_GeneratedInjector;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Only a holder for the nested component types; the private constructor keeps it from being
 * instantiated.
 */
public final class AvApp_HiltComponents {
  private AvApp_HiltComponents() {
  }

  /**
   * Leaf subcomponent with no modules of its own, so it sees only what FragmentC and its ancestors
   * provide; FragmentC becomes its parent by installing ViewWithFragmentCBuilderModule.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Extending Hilt's generic builder lets Hilt's view component manager create this subcomponent
     * without naming this class; ViewWithFragmentCBuilderModule performs the binding.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Fragment-scope subcomponent, a child of ActivityC through FragmentCBuilderModule; it injects
   * StartFragment through StartFragment_GeneratedInjector and supplies the default view-model
   * factories to fragments through the FragmentEntryPoint interface. Installing
   * ViewWithFragmentCBuilderModule and implementing ViewWithFragmentComponentBuilderEntryPoint
   * make ViewWithFragmentC its child and let Hilt obtain that child's builder from a fragment
   * component.
   */
  @Subcomponent(
      modules = {
          ViewWithFragmentCBuilderModule.class
      }
  )
  public abstract static class FragmentC implements StartFragment_GeneratedInjector,
      FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    // Bound to FragmentComponentBuilder by FragmentCBuilderModule, which ActivityC installs.
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * View-scope leaf subcomponent, a child of ActivityC through ViewCBuilderModule; it declares no
   * modules, so every binding it offers comes from its ancestors.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * Bound to ViewComponentBuilder by ViewCBuilderModule so Hilt's view component manager can
     * build it.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * View-model-scope subcomponent, a child of ActivityRetainedC through ViewModelCBuilderModule.
   * Each BindsModule contributes one view model's construction binding, and HiltViewModelFactory
   * reads these bindings through ViewModelFactoriesEntryPoint. Each view model listed here also
   * has its KeyModule in ActivityRetainedC, and the two lists name the same view models, so a new
   * view model needs an entry in both. Two AuthInfoViewModel and two SignInfoViewModel classes
   * exist in different packages, so the infowithpin1 ones are written with full names to avoid an
   * import clash. CoroutineModule is installed here as well as in SingletonC.
   */
  @Subcomponent(
      modules = {
          AddCardCardInteractViewModel_HiltModules.BindsModule.class,
          AddCardErrorViewModel_HiltModules.BindsModule.class,
          AddCardPinInputViewModel_HiltModules.BindsModule.class,
          AddCardSavePinViewModel_HiltModules.BindsModule.class,
          AddCardSuccessViewModel_HiltModules.BindsModule.class,
          AuthCardInteractViewModel_HiltModules.BindsModule.class,
          AuthErrorViewModel_HiltModules.BindsModule.class,
          AuthInfoViewModel_HiltModules.BindsModule.class,
          by.peltelin.avid.android.avidreader.features.auth.infowithpin1.AuthInfoViewModel_HiltModules.BindsModule.class,
          AuthPin1BiometricViewModel_HiltModules.BindsModule.class,
          AuthPin1InputViewModel_HiltModules.BindsModule.class,
          AuthPreloaderViewModel_HiltModules.BindsModule.class,
          CardEmulationViewModel_HiltModules.BindsModule.class,
          CoroutineModule.class,
          DetailsInfoViewModel_HiltModules.BindsModule.class,
          FirstLaunchCrlLoadViewModel_HiltModules.BindsModule.class,
          FirstLaunchErrorViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          ManageCardAuditViewModel_HiltModules.BindsModule.class,
          ManageCardErrorViewModel_HiltModules.BindsModule.class,
          ManageCardInteractViewModel_HiltModules.BindsModule.class,
          ManageCardOperationListViewModel_HiltModules.BindsModule.class,
          ManageCardPinInputViewModel_HiltModules.BindsModule.class,
          ManageCardSavePinViewModel_HiltModules.BindsModule.class,
          OneTimeCodeMainViewModel_HiltModules.BindsModule.class,
          ProxyControlViewModel_HiltModules.BindsModule.class,
          SettingsAboutProgramViewModel_HiltModules.BindsModule.class,
          SettingsCardDeleteViewModel_HiltModules.BindsModule.class,
          SettingsCertInfoViewModel_HiltModules.BindsModule.class,
          SettingsCertificatesViewModel_HiltModules.BindsModule.class,
          SettingsCrlUpdatingConfigViewModel_HiltModules.BindsModule.class,
          SettingsLogsViewModel_HiltModules.BindsModule.class,
          SettingsMainViewModel_HiltModules.BindsModule.class,
          SettingsStorePinViewModel_HiltModules.BindsModule.class,
          SignBiometricViewModel_HiltModules.BindsModule.class,
          SignCardInteractViewModel_HiltModules.BindsModule.class,
          SignErrorViewModel_HiltModules.BindsModule.class,
          SignInfoViewModel_HiltModules.BindsModule.class,
          by.peltelin.avid.android.avidreader.features.sign.infowithpin1.SignInfoViewModel_HiltModules.BindsModule.class,
          SignPin1InputViewModel_HiltModules.BindsModule.class,
          SignPin2BiometricViewModel_HiltModules.BindsModule.class,
          SignPin2InputViewModel_HiltModules.BindsModule.class,
          SignPreloaderViewModel_HiltModules.BindsModule.class,
          SigningFileViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    // Bound to ViewModelComponentBuilder by ViewModelCBuilderModule; a fresh ViewModelC is built
    // for each view model the Hilt factory creates.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Activity-scope subcomponent, a child of ActivityRetainedC through ActivityCBuilderModule; it
   * injects MainActivity through MainActivity_GeneratedInjector. Installing FragmentCBuilderModule
   * and ViewCBuilderModule makes FragmentC and ViewC its children, and the two builder entry-point
   * interfaces let Hilt's fragment and view component managers obtain those builders.
   * HiltWrapper_ActivityModule provides the activity itself. The default-factories module and the
   * two view-model entry points let activity code reach the default view-model factory and the
   * creator used by HiltViewModelFactory.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    // Bound to ActivityComponentBuilder by ActivityCBuilderModule; Hilt's activity component
    // manager reaches it through ActivityRetainedC's entry point.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Activity-retained subcomponent, a child of SingletonC through ActivityRetainedCBuilderModule.
   * Hilt keeps this component across activity configuration changes, so state in it outlives a
   * single ActivityC. The KeyModule of each view model contributes the key that tells Hilt's
   * factory the view model is Hilt-injected. HiltWrapper_SavedStateHandleModule supplies the
   * SavedStateHandle binding used when view models are built. Installing ActivityCBuilderModule
   * and ViewModelCBuilderModule makes ActivityC and ViewModelC its children, so view models do not
   * depend on the activity instance that requested them.
   */
  @Subcomponent(
      modules = {
          AddCardCardInteractViewModel_HiltModules.KeyModule.class,
          AddCardErrorViewModel_HiltModules.KeyModule.class,
          AddCardPinInputViewModel_HiltModules.KeyModule.class,
          AddCardSavePinViewModel_HiltModules.KeyModule.class,
          AddCardSuccessViewModel_HiltModules.KeyModule.class,
          AuthCardInteractViewModel_HiltModules.KeyModule.class,
          AuthErrorViewModel_HiltModules.KeyModule.class,
          AuthInfoViewModel_HiltModules.KeyModule.class,
          by.peltelin.avid.android.avidreader.features.auth.infowithpin1.AuthInfoViewModel_HiltModules.KeyModule.class,
          AuthPin1BiometricViewModel_HiltModules.KeyModule.class,
          AuthPin1InputViewModel_HiltModules.KeyModule.class,
          AuthPreloaderViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          CardEmulationViewModel_HiltModules.KeyModule.class,
          DetailsInfoViewModel_HiltModules.KeyModule.class,
          FirstLaunchCrlLoadViewModel_HiltModules.KeyModule.class,
          FirstLaunchErrorViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          ManageCardAuditViewModel_HiltModules.KeyModule.class,
          ManageCardErrorViewModel_HiltModules.KeyModule.class,
          ManageCardInteractViewModel_HiltModules.KeyModule.class,
          ManageCardOperationListViewModel_HiltModules.KeyModule.class,
          ManageCardPinInputViewModel_HiltModules.KeyModule.class,
          ManageCardSavePinViewModel_HiltModules.KeyModule.class,
          OneTimeCodeMainViewModel_HiltModules.KeyModule.class,
          ProxyControlViewModel_HiltModules.KeyModule.class,
          SettingsAboutProgramViewModel_HiltModules.KeyModule.class,
          SettingsCardDeleteViewModel_HiltModules.KeyModule.class,
          SettingsCertInfoViewModel_HiltModules.KeyModule.class,
          SettingsCertificatesViewModel_HiltModules.KeyModule.class,
          SettingsCrlUpdatingConfigViewModel_HiltModules.KeyModule.class,
          SettingsLogsViewModel_HiltModules.KeyModule.class,
          SettingsMainViewModel_HiltModules.KeyModule.class,
          SettingsStorePinViewModel_HiltModules.KeyModule.class,
          SignBiometricViewModel_HiltModules.KeyModule.class,
          SignCardInteractViewModel_HiltModules.KeyModule.class,
          SignErrorViewModel_HiltModules.KeyModule.class,
          SignInfoViewModel_HiltModules.KeyModule.class,
          by.peltelin.avid.android.avidreader.features.sign.infowithpin1.SignInfoViewModel_HiltModules.KeyModule.class,
          SignPin1InputViewModel_HiltModules.KeyModule.class,
          SignPin2BiometricViewModel_HiltModules.KeyModule.class,
          SignPin2InputViewModel_HiltModules.KeyModule.class,
          SignPreloaderViewModel_HiltModules.KeyModule.class,
          SigningFileViewModel_HiltModules.KeyModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    // Bound to ActivityRetainedComponentBuilder by ActivityRetainedCBuilderModule, which
    // SingletonC installs.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Service-scope leaf subcomponent, a child of SingletonC through ServiceCBuilderModule; it
   * injects ProxyForegroundService and has no modules, so the service receives only bindings
   * available at singleton scope.
   */
  @Subcomponent
  public abstract static class ServiceC implements ProxyForegroundService_GeneratedInjector,
      ServiceComponent, GeneratedComponent {
    /**
     * Bound to ServiceComponentBuilder by ServiceCBuilderModule; Hilt's service component manager
     * reaches it through SingletonC's ServiceComponentBuilderEntryPoint.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
      modules = {
          AppDatabaseModule.class,
          ApplicationContextModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          CoroutineModule.class,
          FileDownloadingModule.class,
          HceModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          HiltWrapper_WorkerFactoryModule.class,
          PrivateStorageModule.class,
          RuntimeEnvironmentModule.class,
          SystemModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements AvApp_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent,
      GeneratedComponent {
  }

  /**
   * The subcomponents attribute makes ViewWithFragmentC a child of the component that installs
   * this module, here FragmentC.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * Anyone asking for Hilt's ViewWithFragmentComponentBuilder receives
     * ViewWithFragmentC.Builder; no implementation is written by hand.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed by ActivityC, which makes FragmentC its child.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * Maps FragmentComponentBuilder to FragmentC.Builder, which is what
     * FragmentComponentBuilderEntryPoint on ActivityC returns.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed by ActivityC alongside FragmentCBuilderModule, so views and fragments are siblings
   * under the activity.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * Maps ViewComponentBuilder to ViewC.Builder for the ViewComponentBuilderEntryPoint on
     * ActivityC.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed by ActivityRetainedC, so each ViewModelC sees activity-retained and singleton
   * bindings but not activity ones.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * Maps ViewModelComponentBuilder to ViewModelC.Builder, which HiltViewModelFactory uses to
     * build a ViewModelC for each view model.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed by ActivityRetainedC, so each ActivityC is created beneath the retained component
   * that outlives it.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * Maps ActivityComponentBuilder to ActivityC.Builder, which ActivityComponentBuilderEntryPoint
     * on ActivityRetainedC exposes.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed by SingletonC, making ActivityRetainedC a direct child of the root.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * Maps ActivityRetainedComponentBuilder to ActivityRetainedC.Builder for the builder entry
     * point on SingletonC.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed by SingletonC, so services get no activity-level bindings.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * Maps ServiceComponentBuilder to ServiceC.Builder for ServiceComponentBuilderEntryPoint on
     * SingletonC.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
