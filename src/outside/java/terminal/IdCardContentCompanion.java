/*
 * Gives access to the single serializer instance for IdCardContent.
 */
package terminal;

import kotlinx.serialization.KSerializer;

public final class IdCardContentCompanion {
    public final KSerializer serializer() {
        return IdCardContentSerializer.INSTANCE;
    }
}
