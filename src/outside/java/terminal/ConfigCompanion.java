/*
 * Returns the shared ConfigSerializer.INSTANCE as Config's serializer.
 */
package terminal;

import kotlinx.serialization.KSerializer;

public final class ConfigCompanion {
    public final KSerializer<Config> serializer() {
        return ConfigSerializer.INSTANCE;
    }

}
