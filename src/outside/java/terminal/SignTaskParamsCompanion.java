/*
 * Returns the shared SignTaskParamsSerializer.INSTANCE as SignTaskParams' serializer.
 */
package terminal;

import kotlinx.serialization.KSerializer;

public final class SignTaskParamsCompanion {
    public final KSerializer<SignTaskParams> serializer() {
        return SignTaskParamsSerializer.INSTANCE;
    }
}
