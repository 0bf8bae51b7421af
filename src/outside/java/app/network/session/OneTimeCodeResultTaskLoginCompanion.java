package app.network.session;

import codec.SerialCodec;

public final class OneTimeCodeResultTaskLoginCompanion {
    /**
     * Returns the shared serializer singleton. No new codec is created per call.
     */
    public final SerialCodec serializer() {
        return OneTimeCodeResultTaskLoginSerializer.instance;
    }
}
