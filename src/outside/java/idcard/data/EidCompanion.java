package idcard.data;

import kotlinx.serialization.KSerializer;

public final class EidCompanion {

    /**
     * Always returns the single shared EidSerializer instance.
     */
    public final KSerializer serializer() {
        return ((KSerializer) EidSerializer.INSTANCE);
    }
}
