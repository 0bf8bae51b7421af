/*
 * Returns the shared UserSerializer instance used to encode and decode User.
 */
package terminal;

import kotlinx.serialization.KSerializer;

public final class UserCompanion {
    public final KSerializer<User> serializer() {
        return UserSerializer.instance;
    }
}
