// Part of the stand-in ID card (a device, see StandInIdCard): its personalisation. From the holder's data it builds
// the card's files: the eID data groups DG1..DG5 (the app's asn.DG1..DG5, BER), an eSign key pair with its X.509
// certificate, a document signer key and certificate, the security object (hashes of the data groups signed by the
// document signer), and the travel-document (MRTD) files with a machine readable zone and a photo. A minor's card
// (Holder.esignCertificate false) lacks the eSign certificate and its key id. Keys are made at runtime with the JDK's
// crypto; the certificates are self-signed and chain to no CA.
package standin.idcard;

import standin.der.Der;

import by.peltelin.avid.android.avidreader.asn.Country;
import by.peltelin.avid.android.avidreader.asn.DG1;
import by.peltelin.avid.android.avidreader.asn.DG2;
import by.peltelin.avid.android.avidreader.asn.DG3;
import by.peltelin.avid.android.avidreader.asn.DG4;
import by.peltelin.avid.android.avidreader.asn.DG5;
import by.peltelin.avid.android.avidreader.asn.Date;
import by.peltelin.avid.android.avidreader.asn.FullName;
import by.peltelin.avid.android.avidreader.asn.FullNameVariant;
import by.peltelin.avid.android.avidreader.asn.ICAOString;
import by.peltelin.avid.android.avidreader.asn.PlaceOfBirth;
import by.peltelin.avid.android.avidreader.asn.ShortName;
import com.beanit.asn1bean.ber.ReverseByteArrayOutputStream;
import com.beanit.asn1bean.ber.types.BerOctetString;
import com.beanit.asn1bean.ber.types.BerType;
import com.beanit.asn1bean.ber.types.string.BerPrintableString;
import com.beanit.asn1bean.ber.types.string.BerUTF8String;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.spec.ECGenParameterSpec;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class CardContent {
    private static final String SHA256_WITH_RSA = "1.2.840.113549.1.1.11";
    private static final String SHA256_WITH_ECDSA = "1.2.840.10045.4.3.2";

    final KeyPair esignKeys;
    final KeyPair documentSignerKeys;
    final Map<Integer, byte[]> files = new LinkedHashMap<>();

    CardContent(StandInIdCard.Holder holder, SecureRandom random) throws GeneralSecurityException, IOException {
        KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA");
        rsa.initialize(2048, random);
        esignKeys = rsa.generateKeyPair();
        KeyPairGenerator ec = KeyPairGenerator.getInstance("EC");
        ec.initialize(new ECGenParameterSpec("secp256r1"), random);
        documentSignerKeys = ec.generateKeyPair();

        byte[][] groups = {dg1(holder, random), dg2(holder, random), dg3(holder, random), dg4(holder, random), dg5(holder, random)};
        for (int i = 0; i < groups.length; i++) {
            put("EID_DG" + (i + 1), groups[i]);
        }
        byte[] documentSigner = certificate(documentSignerKeys, SHA256_WITH_ECDSA, "SHA256withECDSA", null,
                Der.sequence(Der.set(Der.sequence(Der.oid("2.5.4.3"), Der.utf8("Document Signer"))),
                        Der.set(Der.sequence(Der.oid("2.5.4.6"), Der.printable(alpha2(holder.issuingState))))), random);
        put("CFG", Der.sequence(Der.integer(1), Der.octetString(CardLayout.AID)));
        put("SO", securityObject(groups));
        put("DS", documentSigner);
        put("DSC", documentSigner);

        byte[] skid = MessageDigest.getInstance("SHA-1").digest(esignKeys.getPublic().getEncoded());
        put("ESIGN_NAME", "ESIGN01".getBytes(StandardCharsets.US_ASCII));
        if (holder.esignCertificate) {
            put("ESIGN_CERT01", certificate(esignKeys, SHA256_WITH_RSA, "SHA256withRSA", skid,
                    Der.sequence(Der.set(Der.sequence(Der.oid("2.5.4.3"), Der.utf8(holder.laFamilyName + " " + holder.laGivenName))),
                            Der.set(Der.sequence(Der.oid("2.5.4.5"), Der.printable(holder.personalNumber))),
                            Der.set(Der.sequence(Der.oid("2.5.4.6"), Der.printable(alpha2(holder.issuingState))))), random));
            put("ESIGN_SKID01", skid);
        }

        put("MRTD_DG1", Der.tlv(0x61, Der.tlv(0x5F1F, mrz(holder).getBytes(StandardCharsets.US_ASCII))));
        put("MRTD_DG2", Der.tlv(0x75, Der.tlv(0x7F61, Der.tlv(0x02, new byte[]{1}),
                Der.tlv(0x7F60, Der.tlv(0x5F2E, photo(holder.personalNumber.hashCode()))))));
        put("MRTD_DG11", Der.tlv(0x6B, Der.tlv(0x5F0E, (holder.laFamilyName + "<<" + holder.laGivenName).getBytes(StandardCharsets.US_ASCII)),
                Der.tlv(0x5F10, holder.personalNumber.getBytes(StandardCharsets.US_ASCII))));
        put("MRTD_DG12", Der.tlv(0x6C, Der.tlv(0x5F19, holder.issuanceBoard.getBytes(StandardCharsets.UTF_8)),
                Der.tlv(0x5F26, holder.dateOfIssue.getBytes(StandardCharsets.US_ASCII))));
        put("MRTD_DG14", Der.tlv(0x6E, Der.set()));
        put("MRTD_DG15", Der.tlv(0x6F, documentSignerKeys.getPublic().getEncoded()));
        put("MRTD_COM", Der.tlv(0x60, Der.tlv(0x5F01, "0107".getBytes(StandardCharsets.US_ASCII)),
                Der.tlv(0x5C, new byte[]{0x61, 0x75, 0x6B, 0x6C, 0x6E, 0x6F})));
        put("MRTD_SOD", securityObject(new byte[][]{files.get(0x0401), files.get(0x0402)}));
    }

    /** The two-letter country code of a three-letter one (certificate names take the former). */
    private static String alpha2(String alpha3) {
        for (String code : java.util.Locale.getISOCountries()) {
            if (new java.util.Locale.Builder().setRegion(code).build().getISO3Country().equals(alpha3)) {
                return code;
            }
        }
        return alpha3.substring(0, 2);
    }

    private void put(String name, byte[] content) {
        files.put(CardLayout.FILES.get(name), content);
    }

    private static byte[] ber(BerType group) throws IOException {
        ReverseByteArrayOutputStream out = new ReverseByteArrayOutputStream(256, true);
        group.encode(out);
        return out.getArray();
    }

    private static BerOctetString random(SecureRandom random) {
        byte[] bytes = new byte[8];
        random.nextBytes(bytes);
        return new BerOctetString(bytes);
    }

    private static byte[] dg1(StandInIdCard.Holder h, SecureRandom random) throws IOException {
        DG1 group = new DG1();
        group.personalNumber = new BerPrintableString(h.personalNumber.getBytes(StandardCharsets.US_ASCII));
        group.random = random(random);
        return ber(group);
    }

    private static byte[] dg2(StandInIdCard.Holder h, SecureRandom random) throws IOException {
        DG2 group = new DG2();
        group.type = new ICAOString(h.documentType.getBytes(StandardCharsets.US_ASCII));
        group.issuingState = new Country(h.issuingState.getBytes(StandardCharsets.US_ASCII));
        group.serialNumber = new BerPrintableString(h.documentNumber.getBytes(StandardCharsets.US_ASCII));
        group.dateOfIssuance = new Date(h.dateOfIssue.getBytes(StandardCharsets.US_ASCII));
        group.dateOfExpiry = new Date(h.dateOfExpiry.getBytes(StandardCharsets.US_ASCII));
        group.issuanceBoard = new BerPrintableString(h.issuanceBoard.getBytes(StandardCharsets.US_ASCII));
        group.citizenship = new Country(h.citizenship.getBytes(StandardCharsets.US_ASCII));
        group.placeOfBirth = new PlaceOfBirth();
        group.placeOfBirth.be = new BerUTF8String(h.placeOfBirthBe);
        group.placeOfBirth.ru = new BerUTF8String(h.placeOfBirthRu);
        group.random = random(random);
        return ber(group);
    }

    private static byte[] dg3(StandInIdCard.Holder h, SecureRandom random) throws IOException {
        DG3 group = new DG3();
        group.be = new FullName();
        group.be.familyName = new BerUTF8String(h.beFamilyName);
        group.be.givenName = new BerUTF8String(h.beGivenName);
        group.be.middleName = new BerUTF8String(h.beMiddleName);
        group.ru = new FullNameVariant();
        group.ru.familyName = new BerUTF8String(h.ruFamilyName);
        group.ru.givenName = new BerUTF8String(h.ruGivenName);
        group.ru.middleName = new BerUTF8String(h.ruMiddleName);
        group.la = new ShortName();
        group.la.familyName = new BerUTF8String(h.laFamilyName);
        group.la.givenName = new BerUTF8String(h.laGivenName);
        group.random = random(random);
        return ber(group);
    }

    private static byte[] dg4(StandInIdCard.Holder h, SecureRandom random) throws IOException {
        DG4 group = new DG4();
        group.dateOfBirth = new Date(h.dateOfBirth.getBytes(StandardCharsets.US_ASCII));
        group.random = random(random);
        return ber(group);
    }

    private static byte[] dg5(StandInIdCard.Holder h, SecureRandom random) throws IOException {
        DG5 group = new DG5();
        group.sex = new ICAOString(h.sex.getBytes(StandardCharsets.US_ASCII));
        group.random = random(random);
        return ber(group);
    }

    /** SEQUENCE { SEQUENCE { sha256, SEQUENCE OF { number, hash } }, signature of the document signer }. */
    private byte[] securityObject(byte[][] groups) throws GeneralSecurityException {
        MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
        byte[][] hashes = new byte[groups.length][];
        for (int i = 0; i < groups.length; i++) {
            hashes[i] = Der.sequence(Der.integer(i + 1), Der.octetString(sha256.digest(groups[i])));
        }
        byte[] content = Der.sequence(Der.sequence(Der.oid("2.16.840.1.101.3.4.2.1")), Der.sequence(hashes));
        Signature signer = Signature.getInstance("SHA256withECDSA");
        signer.initSign(documentSignerKeys.getPrivate());
        signer.update(content);
        return Der.sequence(content, Der.sequence(Der.oid(SHA256_WITH_ECDSA)), Der.bitString(signer.sign()));
    }

    /** A self-signed X.509 v3 certificate for keys, valid from 2024 to 2034. */
    private static byte[] certificate(KeyPair keys, String sigOid, String sigAlgorithm, byte[] skid, byte[] name,
                                      SecureRandom random) throws GeneralSecurityException {
        byte[] algorithm = sigOid.equals(SHA256_WITH_RSA) ? Der.sequence(Der.oid(sigOid), Der.nul()) : Der.sequence(Der.oid(sigOid));
        byte[] keyUsage = Der.sequence(Der.oid("2.5.29.15"), Der.tlv(0x01, new byte[]{(byte) 0xFF}),
                Der.octetString(skid != null ? Der.tlv(0x03, new byte[]{4, (byte) 0xF0}) : Der.tlv(0x03, new byte[]{7, (byte) 0x80})));
        byte[] extensions = skid == null ? Der.sequence(keyUsage)
                : Der.sequence(keyUsage, Der.sequence(Der.oid("2.5.29.14"), Der.octetString(Der.octetString(skid))));
        byte[] tbs = Der.sequence(Der.tagged(0, true, Der.integer(2)), Der.integer(new BigInteger(64, random)), algorithm, name,
                Der.sequence(Der.utcTime("240101000000Z"), Der.utcTime("340101000000Z")), name,
                keys.getPublic().getEncoded(), Der.tagged(3, true, extensions));
        Signature signer = Signature.getInstance(sigAlgorithm);
        signer.initSign(keys.getPrivate());
        signer.update(tbs);
        byte[] der = Der.sequence(tbs, algorithm, Der.bitString(signer.sign()));
        // Issued only when the JDK reads it back as a certificate signed by its own key.
        CertificateFactory.getInstance("X.509").generateCertificate(new java.io.ByteArrayInputStream(der))
                .verify(keys.getPublic());
        return der;
    }

    /** The three lines of a TD1 machine readable zone (ICAO 9303), with their check digits. */
    private static String mrz(StandInIdCard.Holder h) {
        String number = pad(h.documentNumber, 9);
        String line1 = pad("I<" + h.issuingState + number + checkDigit(number) + h.personalNumber, 30);
        String birth = h.dateOfBirth.substring(2);
        String expiry = h.dateOfExpiry.substring(2);
        String line2 = pad(birth + checkDigit(birth) + h.sex + expiry + checkDigit(expiry) + h.citizenship, 29);
        line2 += checkDigit(line1.substring(5, 30) + line2.substring(0, 7) + line2.substring(8, 15) + line2.substring(18, 29));
        String line3 = pad(h.laFamilyName + "<<" + h.laGivenName, 30);
        return line1 + line2 + line3;
    }

    private static String pad(String text, int length) {
        StringBuilder b = new StringBuilder(text.replace(' ', '<'));
        while (b.length() < length) {
            b.append('<');
        }
        return b.substring(0, length);
    }

    private static int checkDigit(String field) {
        int[] weights = {7, 3, 1};
        int sum = 0;
        for (int i = 0; i < field.length(); i++) {
            char c = field.charAt(i);
            int value = Character.isDigit(c) ? c - '0' : Character.isLetter(c) ? c - 'A' + 10 : 0;
            sum += value * weights[i % 3];
        }
        return sum % 10;
    }

    /** A small grey-scale PNG portrait (a shaded oval), drawn from seed. */
    private static byte[] photo(int seed) throws IOException {
        int width = 48;
        int height = 64;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);
            for (int x = 0; x < width; x++) {
                double dx = (x - width / 2.0) / (width * 0.35);
                double dy = (y - height * 0.45) / (height * 0.35);
                boolean face = dx * dx + dy * dy < 1;
                raw.write(face ? 200 - (int) (40 * dy) : 90 + ((seed >> (x % 8)) & 31));
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        byte[] buffer = new byte[8192];
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        while (!deflater.finished()) {
            zipped.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', 0x0D, 0x0A, 0x1A, 0x0A});
        chunk(png, "IHDR", new byte[]{0, 0, 0, (byte) width, 0, 0, 0, (byte) height, 8, 0, 0, 0, 0});
        chunk(png, "IDAT", zipped.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        png.writeBytes(intBytes(data.length));
        png.writeBytes(typeBytes);
        png.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        png.writeBytes(intBytes((int) crc.getValue()));
    }

    private static byte[] intBytes(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }
}
