/*
 * Gives access to the shared SignReqSerializer instance.
 */
package terminal;

import serialization.Serializer;

public final class SignReqCompanion {
    public final Serializer serializer() {
        return SignReqSerializer.INSTANCE;
    }
}
