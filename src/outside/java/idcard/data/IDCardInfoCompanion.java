/*
 * Returns the shared IDCardInfoSerializer as a raw KSerializer for IDCardInfo.
 */
package idcard.data;

import kotlinx.serialization.KSerializer;

public final class IDCardInfoCompanion {

    public final KSerializer serializer() {
        return ((KSerializer) IDCardInfoSerializer.INSTANCE);
    }
}
