/*
 * Stores the app component and the ViewModelFactoryMap given by the caller. The constructor does
 * nothing beyond keeping them.
 */
package app.inject;

import app.fragments.FragmentInjector;

public final class ComponentImpl2 implements FragmentInjector, K7.b_2, N7.a_2 {

    public final AppComponent component;

    public final ViewModelFactoryMap parent;

    public ComponentImpl2(AppComponent appComponent, ViewModelFactoryMap map) {
        this.component = appComponent;
        this.parent = map;
    }
}
