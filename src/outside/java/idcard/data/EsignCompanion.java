/*
 * Returns the shared EsignSerializer as a raw KSerializer for Esign.
 */
package idcard.data;

import kotlinx.serialization.KSerializer;

public final class EsignCompanion {

    public final KSerializer serializer() {
        return ((KSerializer) EsignSerializer.INSTANCE);
    }
}
