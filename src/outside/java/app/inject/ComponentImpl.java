/*
 * Stores the app component and a provider that O7.a_2.a wraps around a SimpleProvider, which
 * creates a new K7.i_2 per get.
 */
package app.inject;

public final class ComponentImpl implements H7.a_2, L7.a_2, L7.e_2, N7.a_2 {
    public final AppComponent component;
    public final U7.a_2 provider;
    public final ComponentImpl self = this;

    public ComponentImpl(AppComponent component) {
        this.component = component;
        this.provider = O7.a_2.a(new SimpleProvider());
    }
}
