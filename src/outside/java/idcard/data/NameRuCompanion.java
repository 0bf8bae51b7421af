/*
 * Gives callers the shared NameRuSerializer singleton through the companion.
 */
package idcard.data;

import kotlinx.serialization.KSerializer;

public final class NameRuCompanion {

    public NameRuCompanion() {
    }

    public final KSerializer<NameRu> serializer() {
        return NameRuSerializer.INSTANCE;
    }
}
