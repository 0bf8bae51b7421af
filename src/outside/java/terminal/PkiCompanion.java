package terminal;

import codec.TypeSerializer;

/**
 * Gives access to the single PkiSerializer instance that encodes and decodes Pki.
 */
public final class PkiCompanion {
    public final TypeSerializer serializer() {
        return PkiSerializer.INSTANCE;
    }
}
