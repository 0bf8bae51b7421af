/*
 * Returns the single shared PlaceOfBirthSerializer for callers that use the companion.
 */
package idcard.data;

import kotlinx.serialization.KSerializer;

public final class PlaceOfBirthCompanion {

    public PlaceOfBirthCompanion() {
    }

    public final KSerializer<PlaceOfBirth> serializer() {
        return PlaceOfBirthSerializer.INSTANCE;
    }
}
