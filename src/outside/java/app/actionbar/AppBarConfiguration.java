/*
 * Holds the destination set given at construction, keeping the same Set reference.
 */
package app.actionbar;

import app.mainactions.SharedConstantKey;

import java.util.Set;

public final class AppBarConfiguration {

    public final Set destinations;

    public AppBarConfiguration(Set destinations, SharedConstantKey onNavigateUp) {
        this.destinations = destinations;
    }
}
