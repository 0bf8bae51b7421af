/*
 * Returns the shared CardInfoSerializer singleton for code that asks the companion for a
 * serializer.
 */
package idcard.data;

import kotlinx.serialization.KSerializer;

public final class CardInfoCompanion {

    public CardInfoCompanion() {
    }

    public final KSerializer<CardInfo> serializer() {
        return CardInfoSerializer.INSTANCE;
    }
}
