/*
 * Exposes the shared ReturnResponseSerializer instance for encoding and decoding ReturnResponse.
 */
package terminal;

import codec.TypeSerializer;

public final class ReturnResponseCompanion {
    public final TypeSerializer serializer() {
        return ReturnResponseSerializer.INSTANCE;
    }
}
