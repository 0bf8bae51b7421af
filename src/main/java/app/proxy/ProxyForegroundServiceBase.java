/*
 * Base class for the proxy foreground service that sets up Hilt injection. generatedComponent
 * creates the ServiceComponentManager on first use and returns its component. onCreate uses that
 * component to inject the concrete ProxyForegroundService once, before the platform's own onCreate
 * runs.
 */
package app.proxy;

import android.app.Service;

import by.peltelin.avid.android.avidreader.proxy.ProxyForegroundService;
import by.peltelin.avid.android.avidreader.proxy.ProxyForegroundService_GeneratedInjector;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class ProxyForegroundServiceBase extends Service implements GeneratedComponentManager<Object> {
    /**
     * volatile so that the unlocked first read in generatedComponent sees a fully constructed
     * manager published by another thread.
     */
    public volatile ServiceComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Guards onCreate so injection happens at most once per instance.
     */
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // created lazily with double-checked locking
        if (componentManager == null) {
            Object lock = this.componentLock;
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        if (!injected) {
            injected = true;
            // The cast assumes the component implements the generated injector for this service
            // and throws ClassCastException if it does not.
            ProxyForegroundService_GeneratedInjector injector = (ProxyForegroundService_GeneratedInjector) generatedComponent();
            // Only works when the runtime class is ProxyForegroundService or a subclass of it.
            ProxyForegroundService service = (ProxyForegroundService) this;
            injector.injectProxyForegroundService(service);
        }
        // Injection comes first so injected fields are already set when the superclass onCreate
        // runs.
        super.onCreate();
    }
}
