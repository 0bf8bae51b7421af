/*
 * Builds an int table indexed by AuthMode ordinal once, when the class loads, giving modes small
 * case numbers.
 */
package app.auth;

import sessions.AuthMode;

// Ordinal lookup table for switches over AuthMode.
public abstract class AuthTypeMapping {
    public static final int[] $SwitchMap$sessions$AuthMode;

    static {
        int[] table = new int[AuthMode.values().length];
        try {
            // Ordinals 1 and 2 map to cases 1 and 2. Ordinal 0 and any later ordinal stay 0.
            table[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            table[2] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$sessions$AuthMode = table;
    }
}
