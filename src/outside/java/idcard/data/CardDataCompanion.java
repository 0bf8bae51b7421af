/*
 * Hands out the single shared CardDataSerializer so callers need not reach it directly.
 */
package idcard.data;

import kotlinx.serialization.KSerializer;

public final class CardDataCompanion {

    public CardDataCompanion() {
    }

    public final KSerializer<CardData> serializer() {
        return CardDataSerializer.INSTANCE;
    }
}
