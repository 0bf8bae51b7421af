/*
 * Maps each TerminalState ordinal to a switch case number: ordinal 1 to case 1, ordinal 2 to case
 * 2, and every other ordinal to the default 0.
 */
package app.card;

import app.auth.session2.TerminalState;

// Ordinal lookup table for switches over TerminalState.
public abstract class TerminalStateSwitchMap {
    public static final int[] $SwitchMap$app$auth$session2$TerminalState;

    static {
        int[] mapping = new int[TerminalState.values().length];
        try {
            mapping[1] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[2] = 2;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$app$auth$session2$TerminalState = mapping;
    }
}
