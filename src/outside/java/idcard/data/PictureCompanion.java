/*
 * Returns the shared PictureSerializer instance for callers that use the companion.
 */
package idcard.data;

import kotlinx.serialization.KSerializer;

public final class PictureCompanion {

    public PictureCompanion() {
    }

    public final KSerializer<Picture> serializer() {
        return PictureSerializer.INSTANCE;
    }
}
