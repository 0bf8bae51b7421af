/*
 * Returns the shared ESignSerializer instance used for all ESign values.
 */
package terminal;

import kotlinx.serialization.KSerializer;

public final class ESignCompanion {
    public final KSerializer<ESign> serializer() {
        return ESignSerializer.INSTANCE;
    }
}
