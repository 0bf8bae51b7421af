/*
 * Two-constant enum whose static block pairs NOT_SET with 0 and EVENT_OVERRIDE with 5, leaving 1
 * to 4 unpaired.
 */
package app.logging.event;

import android.util.SparseArray;

public enum ProductIdOrigin {
    NOT_SET,
    EVENT_OVERRIDE;

    static {
        // number-to-constant table; built but not kept
        SparseArray<ProductIdOrigin> valueMap = new SparseArray<>();
        valueMap.put(0, NOT_SET);
        valueMap.put(5, EVENT_OVERRIDE);
    }

    ProductIdOrigin() {
    }
}
