package app.network.session;

import codec.SerialCodec;

public final class BackendCompanion {
    /**
     * Returns the shared serializer singleton. No new codec is created per call.
     */
    public final SerialCodec serializer() {
        return BackendSerializer.instance;
    }
}
