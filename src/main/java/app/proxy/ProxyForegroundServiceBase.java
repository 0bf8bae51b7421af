package app.proxy;

import android.app.Service;

import app.inject.AppComponent;
import app.inject.ComponentImpl3;
import app.proxy2.ProxyConfigStore;

import by.peltelin.avid.android.avidreader.proxy.ProxyForegroundService;

import certs.CertsProvider;

import componentmanagers.ServiceComponentHolder;

import components.ComponentHolder;

/**
 * Injects the proxy service's dependencies once, before the platform onCreate runs.
 */
public abstract class ProxyForegroundServiceBase extends Service implements ComponentHolder {
    /**
     * volatile so that the double-checked creation in component() publishes a fully built holder
     * to other threads.
     */
    public volatile ServiceComponentHolder componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object component() {
        // created lazily with double-checked locking
        if (componentManager == null) {
            Object lock = this.componentLock;
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new ServiceComponentHolder(this);
                }
            }
        }
        return componentManager.getServiceComponent();
    }

    @Override
    public void onCreate() {
        // The flag keeps injection to one pass per instance.
        if (!injected) {
            injected = true;
            ProxyServiceInjector injector = (ProxyServiceInjector) component();
            // This cast means only ProxyForegroundService may extend this base.
            ProxyForegroundService service = (ProxyForegroundService) this;
            AppComponent appComponent = ((ComponentImpl3) injector).appComponent;
            service.certsProvider = (CertsProvider) appComponent.certsProviderSupplier.get();
            service.getProxyConfigUseCase = (ProxyConfigStore) appComponent.proxyConfigSupplier.get();
        }
        super.onCreate();
    }
}
