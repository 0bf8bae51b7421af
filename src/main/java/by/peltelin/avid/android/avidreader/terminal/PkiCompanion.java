/*
 * Gives callers the single PkiSerializer instance used to encode and decode Pki.
 */
package by.peltelin.avid.android.avidreader.terminal;

import kotlinx.serialization.KSerializer;

public final class PkiCompanion {
    public final KSerializer<Pki> serializer() {
        return PkiSerializer.INSTANCE;
    }
}
