/*
 * Gives access to the single serializer instance for MrtdRawData.
 */
package terminal;

import kotlinx.serialization.KSerializer;

public final class MrtdRawDataCompanion {
    public final KSerializer serializer() {
        return MrtdRawDataSerializer.INSTANCE;
    }
}
