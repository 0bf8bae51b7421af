package app.extras;

import common.CommonUtils;

/**
 * Adds no state; get() reads straight from the inherited values.
 */
public final class MutableExtras extends Extras {
    public MutableExtras(Extras initialExtras) {
        CommonUtils.checkNotNullParameter(initialExtras, "initialExtras");
        // Starts with a copy of the entries of initialExtras.
        this.values.putAll(initialExtras.values);
    }

    @Override
    public final Object get(ExtraKey key) {
        return this.values.get(key);
    }

    public MutableExtras(int i) {
        // Starts from the entries of DefaultExtras.INSTANCE.
        this(DefaultExtras.INSTANCE);
    }
}
