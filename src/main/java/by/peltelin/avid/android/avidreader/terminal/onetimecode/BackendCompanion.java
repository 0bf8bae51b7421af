/*
 * Hands out the one shared BackendSerializer instance for Backend.
 */
package by.peltelin.avid.android.avidreader.terminal.onetimecode;

import kotlinx.serialization.KSerializer;

public final class BackendCompanion {
    public final KSerializer<Backend> serializer() {
        return BackendSerializer.instance;
    }
}
