/*
 * Returns the shared SignTaskSerializer.INSTANCE as SignTask's serializer.
 */
package terminal;

import kotlinx.serialization.KSerializer;

public final class SignTaskCompanion {
    public final KSerializer<SignTask> serializer() {
        return SignTaskSerializer.INSTANCE;
    }

}
