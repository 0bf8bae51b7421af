/*
 * Holds the callback that closes the proxy feature, taken from the constructor as a final field.
 */
package app.proxy.ui;

import functions.Function0;

import navigation.NavController;

public final class ProxyNavigation {
    public final Function0 closeProxyCallback;

    public ProxyNavigation(NavController navController, Function0 onCloseProxyFeature) {
        this.closeProxyCallback = onCloseProxyFeature;
    }
}
