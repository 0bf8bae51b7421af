/*
 * Builds a HashSet holding Mode objects made with 1, 2 and 0; instance is a shared static slot.
 */
package app.filter;

import app.modes.Mode;

import java.util.HashSet;

public final class ModeRegistry {
    public static ModeRegistry instance;
    public final HashSet modes = new HashSet();

    public ModeRegistry() {
        this.modes.add(new Mode(1));
        this.modes.add(new Mode(2));
        this.modes.add(new Mode(0));
    }
}
