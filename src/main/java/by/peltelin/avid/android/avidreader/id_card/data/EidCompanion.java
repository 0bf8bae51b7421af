/*
 * Returns the single EidSerializer instance wherever a KSerializer for Eid is needed.
 */
package by.peltelin.avid.android.avidreader.id_card.data;

import kotlinx.serialization.KSerializer;

public final class EidCompanion {

    public final KSerializer<Eid> serializer() {
        return EidSerializer.INSTANCE;
    }
}
