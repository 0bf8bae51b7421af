/*
 * Returns the single shared BAuth2TaskSerializer used for every BAuth2Task.
 */
package terminal;

import kotlinx.serialization.KSerializer;

public final class BAuth2TaskCompanion {
    public final KSerializer<BAuth2Task> serializer() {
        return BAuth2TaskSerializer.instance;
    }
}
