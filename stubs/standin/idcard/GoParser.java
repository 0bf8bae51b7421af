// Stand-in for the Go side of the vendor's card data parser (gomobile package parser, Parser.parseRawIDCardData): it
// turns the raw card data JSON (kta and mrtd files in Base64, as IMPORT_CARD gives it) into the card info JSON: the
// holder's names, numbers and dates from the eID data groups (decoded with the app's ASN.1 classes asn.DG1..DG5), the
// photo from the travel document's DG2, and the card's serial and certificate.
package standin.idcard;

import by.peltelin.avid.android.avidreader.asn.DG1;
import by.peltelin.avid.android.avidreader.asn.DG2;
import by.peltelin.avid.android.avidreader.asn.DG3;
import by.peltelin.avid.android.avidreader.asn.DG4;
import by.peltelin.avid.android.avidreader.asn.DG5;
import com.beanit.asn1bean.ber.types.BerType;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import org.json.JSONException;
import org.json.JSONObject;

public final class GoParser {
    private GoParser() {
    }

    public static byte[] parseRawIDCardData(byte[] raw) throws Exception {
        if (raw == null) {
            throw new Exception("no card data");
        }
        JSONObject data = new JSONObject(new String(raw, StandardCharsets.UTF_8));
        JSONObject kta = data.getJSONObject("kta");
        JSONObject eid = kta.getJSONObject("eid");
        DG1 dg1 = decode(new DG1(), eid.getString("DG1"));
        DG2 dg2 = decode(new DG2(), eid.getString("DG2"));
        DG3 dg3 = decode(new DG3(), eid.getString("DG3"));
        DG4 dg4 = decode(new DG4(), eid.getString("DG4"));
        DG5 dg5 = decode(new DG5(), eid.getString("DG5"));

        JSONObject name = new JSONObject()
                .put("be", new JSONObject().put("familyName", dg3.be.familyName.toString())
                        .put("givenName", dg3.be.givenName.toString()).put("middleName", dg3.be.middleName.toString()))
                .put("ru", new JSONObject().put("familyName", dg3.ru.familyName.toString())
                        .put("givenName", dg3.ru.givenName.toString()).put("middleName", dg3.ru.middleName.toString()))
                .put("la", new JSONObject().put("familyName", dg3.la.familyName.toString())
                        .put("givenName", dg3.la.givenName.toString()));
        JSONObject passport = new JSONObject()
                .put("citizenship", dg2.citizenship.toString())
                .put("expDate", dg2.dateOfExpiry.toString())
                .put("issBoard", dg2.issuanceBoard.toString())
                .put("issDate", dg2.dateOfIssuance.toString())
                .put("issState", dg2.issuingState.toString())
                .put("placeOfBirth", new JSONObject().put("be", dg2.placeOfBirth.be.toString()).put("ru", dg2.placeOfBirth.ru.toString()))
                .put("serialNumber", dg2.serialNumber.toString())
                .put("type", dg2.type.toString());
        JSONObject mrtd = data.optJSONObject("mrtd");
        byte[] photo = mrtd == null ? new byte[0] : imageOf(Base64.getDecoder().decode(mrtd.getString("DG2")));
        JSONObject esign = kta.optJSONObject("esign");
        JSONObject info = new JSONObject()
                .put("birthdate", dg4.dateOfBirth.toString())
                .put("citizenship", dg2.citizenship.toString())
                .put("identificationNumber", dg1.personalNumber.toString())
                .put("name", name)
                .put("passport", passport)
                .put("picture", new JSONObject().put("data", Base64.getEncoder().encodeToString(photo)).put("type", "png"))
                .put("sex", dg5.sex.toString())
                .put("idcard", new JSONObject().put("serial", kta.getString("serial"))
                        .put("cert01", esign == null ? JSONObject.NULL : esign.opt("cert01")));
        return info.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static <T extends BerType> T decode(T group, String base64) throws IOException {
        group.decode(new ByteArrayInputStream(Base64.getDecoder().decode(base64)));
        return group;
    }

    /** The image data (tag 5F2E) inside the biometric template of the travel document's DG2. */
    private static byte[] imageOf(byte[] dg2) throws JSONException {
        for (int i = 0; i + 1 < dg2.length; i++) {
            if ((dg2[i] & 0xFF) == 0x5F && (dg2[i + 1] & 0xFF) == 0x2E) {
                int at = i + 2;
                int length = dg2[at] & 0xFF;
                at++;
                if (length > 0x80) {
                    int bytes = length & 0x7F;
                    length = 0;
                    for (int b = 0; b < bytes; b++) {
                        length = (length << 8) | (dg2[at++] & 0xFF);
                    }
                }
                byte[] image = new byte[length];
                System.arraycopy(dg2, at, image, 0, length);
                return image;
            }
        }
        throw new JSONException("no image in DG2");
    }
}
