/*
 * Gives access to the single serializer instance for BAuth2TaskParams.
 */
package terminal;

import kotlinx.serialization.KSerializer;

public final class BAuth2TaskParamsCompanion {
    public final KSerializer serializer() {
        return BAuth2TaskParamsSerializer.INSTANCE;
    }
}
