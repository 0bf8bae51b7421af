/*
 * Returns the one shared PassportSerializer instance for callers that go through the companion.
 */
package idcard.data;

import kotlinx.serialization.KSerializer;

public final class PassportCompanion {

    public PassportCompanion() {
    }

    public final KSerializer<Passport> serializer() {
        return PassportSerializer.INSTANCE;
    }
}
