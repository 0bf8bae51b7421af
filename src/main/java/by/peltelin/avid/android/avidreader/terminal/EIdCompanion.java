/*
 * Hands callers the single shared EIdSerializer for EId values.
 */
package by.peltelin.avid.android.avidreader.terminal;

import kotlinx.serialization.KSerializer;

public final class EIdCompanion {
    public final KSerializer<EId> serializer() {
        return EIdSerializer.instance;
    }
}
