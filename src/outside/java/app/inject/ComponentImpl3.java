/*
 * Only stores the app component it is given and declares no methods of its own.
 */
package app.inject;

import app.proxy.ServiceInjector;

public final class ComponentImpl3 implements ServiceInjector, N7.a_2 {

    public final AppComponent component;

    public ComponentImpl3(AppComponent appComponent) {
        this.component = appComponent;
    }
}
