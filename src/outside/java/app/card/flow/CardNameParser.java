/*
 * Builds the three name translations (bel, rus, latin) of a card from its Base64 data group 3
 * field. A card without that field yields three names with every part null.
 */
package app.card.flow;

import android.util.Base64;

import app.card.db.Card;

import dynamite.DataDg3Parser;

import idcard.data.DataDG3;
import idcard.data.NameBe;
import idcard.data.NameLa;
import idcard.data.NameRu;

import kotlin.jvm.internal.Intrinsics;

public final class CardNameParser {
    public static NameTranslations fromCard(Card cardData) {
        Intrinsics.checkNotNullParameter(cardData, "card");
        // The field is Base64 text; null selects the empty result below.
        String eidDg3 = cardData.eidDg3;

        if (eidDg3 == null) {
            // Mask 7 sets bits 1 and 2, so the surname and firstname are null; the middle name is
            // always null with this constructor.
            FullName empty1 = new FullName((String)null, (String)null, 7);
            FullName empty2 = new FullName((String)null, (String)null, 7);
            FullName empty3 = new FullName((String)null, (String)null, 7);
            return new NameTranslations(empty1, empty2, empty3);
        } else {
            // Flag 0 is Base64.DEFAULT; malformed text makes decode throw
            // IllegalArgumentException.
            byte[] dg3Bytes = Base64.decode(eidDg3, 0);
            Intrinsics.checkNotNullExpressionValue(dg3Bytes, "decode(...)");
            DataDG3 parsedData = DataDg3Parser.parse(dg3Bytes);
            NameBe nameBe = parsedData.bioEntry;
            FullName belarusianName = new FullName(nameBe.familyName, nameBe.givenName, nameBe.middleName);
            NameRu nameRu = parsedData.ruleData;
            FullName russianName = new FullName(nameRu.familyName, nameRu.givenName, nameRu.middleName);
            NameLa nameLa = parsedData.landmarkData;
            // Mask 4 sets neither bit 1 nor bit 2, so the surname and firstname are kept, and the
            // Latin name gets no middle name.
            FullName latinName = new FullName(nameLa.familyName, nameLa.givenName, 4);
            return new NameTranslations(belarusianName, russianName, latinName);
        }
    }
}
