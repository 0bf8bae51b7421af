/*
 * Enum of six network usage policies; its static block pairs each constant with a number, 0 to 4
 * in declaration order and -1 for UNRECOGNIZED.
 */
package app.logging.event;

import android.util.SparseArray;

public enum NetworkUsagePolicy {
    DEFAULT,
    UNMETERED_ONLY,
    UNMETERED_OR_DAILY,
    FAST_IF_RADIO_AWAKE,
    NEVER,
    UNRECOGNIZED;

    static {
        // number-to-constant table; built but not kept
        SparseArray<NetworkUsagePolicy> valueMap = new SparseArray<>();
        valueMap.put(0, DEFAULT);
        valueMap.put(1, UNMETERED_ONLY);
        valueMap.put(2, UNMETERED_OR_DAILY);
        valueMap.put(3, FAST_IF_RADIO_AWAKE);
        valueMap.put(4, NEVER);
        valueMap.put(-1, UNRECOGNIZED);
    }

    NetworkUsagePolicy() {
    }
}
