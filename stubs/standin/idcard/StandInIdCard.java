// Stand-in for the national ID card (a device). It answers ISO 7816-4 command APDUs (see CardLayout) the way the
// card does for the vendor's Go card library: its application and files (eID data groups, certificate, security
// object, travel-document files, audit log AU), PIN1/PIN2/PUK/CAN with try counters (63Cx, 6983 when blocked; PIN1
// is suspended at its last try until the CAN is given), signing (PKCS#1 v1.5) and unwrapping (RSA decryption) with
// its own key, and an audit log of what was done. It reaches the app the way a card does, through an NFC tag
// (NfcField) and IsoDep.
package standin.idcard;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.crypto.Cipher;

public final class StandInIdCard {

    /** The holder's data the card is personalised with; dates as YYYYMMDD. */
    public static final class Holder {
        public String personalNumber = "3140691A012PB5";
        public String beFamilyName = "Іваноў";
        public String beGivenName = "Іван";
        public String beMiddleName = "Іванавіч";
        public String ruFamilyName = "Иванов";
        public String ruGivenName = "Иван";
        public String ruMiddleName = "Иванович";
        public String laFamilyName = "IVANOU";
        public String laGivenName = "IVAN";
        public String dateOfBirth = "19910614";
        public String sex = "M";
        public String documentType = "ID";
        public String issuingState = "BLR";
        public String documentNumber = "AB1234567";
        public String dateOfIssue = "20240115";
        public String dateOfExpiry = "20340115";
        public String issuanceBoard = "MVD";
        public String citizenship = "BLR";
        public String placeOfBirthBe = "г. Мінск";
        public String placeOfBirthRu = "г. Минск";
        /** A minor's card is issued without the eSign certificate (and its key id). */
        public boolean esignCertificate = true;
    }

    private static final int PIN1 = 0x01;
    private static final int PIN2 = 0x02;
    private static final int PUK = 0x03;
    private static final int CAN = 0x04;
    private static final int FID_AU = 0x0501;
    /** Audit records in the AU file's order; only BAUTH_SUCCESS carries details (247 bytes). */
    private static final List<String> AUDIT_RECORDS = List.of(
            "EID_READ_DG1", "EID_READ_DG2", "EID_READ_DG3", "EID_READ_DG4", "EID_READ_DG5", "EID_READ_DG6",
            "EID_READ_DG7", "EID_READ_AG1", "EID_READ_AG2", "EID_READ_AG3", "EID_READ_AG4", "EID_READ_AG5",
            "EID_READ_AG6", "EID_READ_AG7", "EID_READ_AG8", "EID_WRITE_AG1", "EID_WRITE_AG2", "EID_WRITE_AG3",
            "EID_WRITE_AG4", "EID_WRITE_AG5", "EID_WRITE_AG6", "EID_WRITE_AG7", "EID_WRITE_AG8", "ESIGN_READ_NAME",
            "ESIGN_READ_CERT01", "ESIGN_READ_SKID01", "ESIGN_READ_CERT11", "ESIGN_READ_SKID11", "ESIGN_TRANSPORT_PS",
            "ESIGN_SIGN_PS", "ESIGN_TRANSPORT_AS", "ESIGN_SIGN_AS", "RESET_AND_UNBLOCK_PIN", "RESET_AND_UNBLOCK_PIN2",
            "CHANGE_PIN", "CHANGE_PIN2", "BPACE_PIN_START", "BPACE_PIN_SUCCESS", "BPACE_PUK_START", "BPACE_PUK_SUCCESS",
            "BPACE_CAN_SUCCESS", "BAUTH_SUCCESS");
    private static final int AUDIT_DETAILS = 247;

    private static final class Secret {
        String value;
        int tries;
        final int maxTries;

        Secret(String value, int maxTries) {
            this.value = value;
            this.tries = maxTries;
            this.maxTries = maxTries;
        }
    }

    private final byte[] serial = new byte[8];
    private final CardContent content;
    private final Map<Integer, Secret> secrets = new HashMap<>();
    private final Map<String, int[]> audit = new HashMap<>();
    private final byte[] lastBauthDetails = new byte[AUDIT_DETAILS];
    private int operationNumber;

    /** Security state, cleared when the card enters the field and when its application is selected. */
    private boolean selected;
    private Integer currentFile;
    private final Set<Integer> verified = new HashSet<>();

    /** A card personalised for holder; CAN has no try counter, PUK ten tries, PIN1 and PIN2 three. */
    public StandInIdCard(Holder holder, String pin1, String pin2, String puk, String can) {
        SecureRandom random = new SecureRandom();
        random.nextBytes(serial);
        try {
            content = new CardContent(holder, random);
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException("card personalisation failed", e);
        }
        secrets.put(PIN1, new Secret(pin1, 3));
        secrets.put(PIN2, new Secret(pin2, 3));
        secrets.put(PUK, new Secret(puk, 10));
        secrets.put(CAN, new Secret(can, -1));
        for (String record : AUDIT_RECORDS) {
            audit.put(record, new int[2]);
        }
    }

    public byte[] serial() {
        return serial.clone();
    }

    /** The card's eSign certificate (ESIGN_CERT01). */
    public X509Certificate certificate() {
        try {
            return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(
                    new java.io.ByteArrayInputStream(content.files.get(CardLayout.FILES.get("ESIGN_CERT01"))));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The card enters an NFC field: it powers up with no application selected and no code verified. */
    public synchronized void powerUp() {
        selected = false;
        currentFile = null;
        verified.clear();
    }

    /** One command APDU in, its response APDU (data and status word) out. */
    public synchronized byte[] transceive(byte[] apdu) {
        try {
            return process(new Command(apdu));
        } catch (CardError e) {
            return sw(e.sw);
        } catch (IndexOutOfBoundsException e) {
            return sw(0x6700);
        }
    }

    private static final class CardError extends Exception {
        final int sw;

        CardError(int sw) {
            super(Integer.toHexString(sw));
            this.sw = sw;
        }
    }

    /** An ISO 7816-4 command APDU, short or extended length. */
    private static final class Command {
        final int cla;
        final int ins;
        final int p1p2;
        final byte[] data;

        Command(byte[] apdu) {
            cla = apdu[0] & 0xFF;
            ins = apdu[1] & 0xFF;
            p1p2 = ((apdu[2] & 0xFF) << 8) | (apdu[3] & 0xFF);
            int lc = 0;
            int offset = 5;
            if (apdu.length > 5 && apdu[4] == 0 && apdu.length > 7) {
                lc = ((apdu[5] & 0xFF) << 8) | (apdu[6] & 0xFF);
                offset = 7;
            } else if (apdu.length > 5) {
                lc = apdu[4] & 0xFF;
            }
            data = Arrays.copyOfRange(apdu, offset, offset + lc);
        }
    }

    private byte[] process(Command c) throws CardError {
        if (c.cla != 0x00) {
            throw new CardError(0x6E00);
        }
        if (c.ins != CardLayout.INS_SELECT && !selected) {
            throw new CardError(0x6985);
        }
        switch (c.ins) {
            case CardLayout.INS_SELECT:
                return select(c);
            case CardLayout.INS_GET_DATA:
                if (c.p1p2 != CardLayout.SERIAL_TAG) {
                    throw new CardError(0x6A88);
                }
                return ok(serial);
            case CardLayout.INS_READ_BINARY:
                return readBinary(c.p1p2);
            case CardLayout.INS_VERIFY:
                return verify(c.p1p2 & 0xFF, new String(c.data, StandardCharsets.UTF_8));
            case CardLayout.INS_CHANGE_REFERENCE_DATA:
                return changeReferenceData(c);
            case CardLayout.INS_RESET_RETRY_COUNTER:
                return resetRetryCounter(c);
            case CardLayout.INS_PSO:
                return securityOperation(c);
            default:
                throw new CardError(0x6D00);
        }
    }

    private byte[] select(Command c) throws CardError {
        if (c.p1p2 >> 8 == 0x04) {
            if (!Arrays.equals(c.data, CardLayout.AID)) {
                throw new CardError(0x6A82);
            }
            powerUp();
            selected = true;
            return ok(new byte[0]);
        }
        if (!selected) {
            throw new CardError(0x6985);
        }
        int fid = ((c.data[0] & 0xFF) << 8) | (c.data[1] & 0xFF);
        if (fid != FID_AU && !content.files.containsKey(fid)) {
            throw new CardError(0x6A82);
        }
        currentFile = fid;
        return ok(new byte[0]);
    }

    private byte[] readBinary(int offset) throws CardError {
        if (currentFile == null) {
            throw new CardError(0x6986);
        }
        int fid = currentFile;
        boolean open = fid == CardLayout.FILES.get("CFG");
        boolean granted = fid == FID_AU ? verified.contains(PIN1) : verified.contains(PIN1) || verified.contains(CAN);
        if (!open && !granted) {
            throw new CardError(0x6982);
        }
        byte[] file = fid == FID_AU ? auditFile() : content.files.get(fid);
        if (offset == 0) {
            recordRead(fid);
        }
        int end = Math.min(file.length, offset + CardLayout.READ_CHUNK);
        return ok(Arrays.copyOfRange(file, Math.min(offset, file.length), end));
    }

    private void recordRead(int fid) {
        for (Map.Entry<String, Integer> file : CardLayout.FILES.entrySet()) {
            if (file.getValue() == fid && file.getKey().startsWith("EID_DG")) {
                record("EID_READ_" + file.getKey().substring(4));
            } else if (file.getValue() == fid && file.getKey().startsWith("ESIGN_")) {
                record("ESIGN_READ_" + file.getKey().substring(6));
            }
        }
    }

    private Secret secret(int ref) throws CardError {
        Secret secret = secrets.get(ref);
        if (secret == null) {
            throw new CardError(0x6A88);
        }
        return secret;
    }

    private byte[] verify(int ref, String value) throws CardError {
        Secret secret = secret(ref);
        record(ref == PIN1 ? "BPACE_PIN_START" : ref == PUK ? "BPACE_PUK_START" : null);
        if (ref == PIN1 && secret.tries == 1 && !verified.contains(CAN)) {
            // Suspended: the last try of PIN1 is given only after the CAN.
            throw new CardError(0x63C1);
        }
        check(secret, value);
        verified.add(ref);
        record(ref == PIN1 ? "BPACE_PIN_SUCCESS" : ref == PUK ? "BPACE_PUK_SUCCESS" : ref == CAN ? "BPACE_CAN_SUCCESS" : null);
        return ok(new byte[0]);
    }

    /** Compares value with the secret, counting a wrong one down; a blocked secret is not compared. */
    private static void check(Secret secret, String value) throws CardError {
        if (secret.tries == 0) {
            throw new CardError(0x6983);
        }
        if (!secret.value.equals(value)) {
            if (secret.maxTries < 0) {
                throw new CardError(0x6300);
            }
            secret.tries--;
            throw new CardError(0x63C0 | Math.min(secret.tries, 0x0F));
        }
        if (secret.maxTries > 0) {
            secret.tries = secret.maxTries;
        }
    }

    private byte[] changeReferenceData(Command c) throws CardError {
        int ref = c.p1p2 & 0xFF;
        if ((ref != PIN1 && ref != PIN2) || !verified.contains(PIN1)) {
            throw new CardError(0x6982);
        }
        Map<Integer, String> values = tlvs(c.data);
        String newValue = values.get(CardLayout.TAG_NEW_VALUE);
        if (newValue == null || newValue.isEmpty()) {
            throw new CardError(0x6A80);
        }
        Secret secret = secret(ref);
        check(secret, values.getOrDefault(CardLayout.TAG_OLD_VALUE, ""));
        secret.value = newValue;
        record(ref == PIN1 ? "CHANGE_PIN" : "CHANGE_PIN2");
        return ok(new byte[0]);
    }

    private byte[] resetRetryCounter(Command c) throws CardError {
        int ref = c.p1p2 & 0xFF;
        if (ref != PIN1 && ref != PIN2) {
            throw new CardError(0x6A86);
        }
        if (!verified.contains(PUK)) {
            throw new CardError(0x6982);
        }
        if (c.data.length == 0) {
            throw new CardError(0x6A80);
        }
        Secret secret = secret(ref);
        secret.value = new String(c.data, StandardCharsets.UTF_8);
        secret.tries = secret.maxTries;
        record(ref == PIN1 ? "RESET_AND_UNBLOCK_PIN" : "RESET_AND_UNBLOCK_PIN2");
        return ok(new byte[0]);
    }

    private byte[] securityOperation(Command c) throws CardError {
        try {
            if (c.p1p2 == CardLayout.PSO_SIGN) {
                if (!verified.remove(PIN2)) {
                    throw new CardError(0x6982);
                }
                Signature signer = Signature.getInstance("NONEwithRSA");
                signer.initSign(content.esignKeys.getPrivate());
                signer.update(c.data);
                byte[] signature = signer.sign();
                record("ESIGN_SIGN_PS");
                return ok(signature);
            }
            if (c.p1p2 == CardLayout.PSO_DECIPHER) {
                if (!verified.contains(PIN1) || c.data.length < 2 || c.data[0] != 0) {
                    throw new CardError(c.data.length < 2 ? 0x6A80 : 0x6982);
                }
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.DECRYPT_MODE, content.esignKeys.getPrivate());
                byte[] secret = cipher.doFinal(c.data, 1, c.data.length - 1);
                byte[] digest = MessageDigest.getInstance("SHA-256").digest(c.data);
                Arrays.fill(lastBauthDetails, (byte) 0);
                System.arraycopy(digest, 0, lastBauthDetails, 0, digest.length);
                record("BAUTH_SUCCESS");
                return ok(secret);
            }
            throw new CardError(0x6A86);
        } catch (GeneralSecurityException e) {
            throw new CardError(0x6A80);
        }
    }

    private static Map<Integer, String> tlvs(byte[] data) throws CardError {
        Map<Integer, String> values = new HashMap<>();
        int i = 0;
        while (i + 2 <= data.length) {
            int tag = data[i] & 0xFF;
            int length = data[i + 1] & 0xFF;
            if (i + 2 + length > data.length) {
                throw new CardError(0x6A80);
            }
            values.put(tag, new String(data, i + 2, length, StandardCharsets.UTF_8));
            i += 2 + length;
        }
        return values;
    }

    private void record(String operation) {
        if (operation == null) {
            return;
        }
        operationNumber++;
        int[] counters = audit.get(operation);
        counters[0]++;
        counters[1] = operationNumber;
    }

    /** AU: the number of operations, then per record its count and the number of its last operation. */
    private byte[] auditFile() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(operationNumber >> 8);
        out.write(operationNumber);
        for (String record : AUDIT_RECORDS) {
            int[] counters = audit.get(record);
            out.writeBytes(new byte[]{(byte) (counters[0] >> 8), (byte) counters[0], (byte) (counters[1] >> 8), (byte) counters[1]});
            if (record.equals("BAUTH_SUCCESS")) {
                out.writeBytes(lastBauthDetails);
            }
        }
        return out.toByteArray();
    }

    private static byte[] ok(byte[] data) {
        byte[] response = Arrays.copyOf(data, data.length + 2);
        response[data.length] = (byte) 0x90;
        return response;
    }

    private static byte[] sw(int sw) {
        return new byte[]{(byte) (sw >> 8), (byte) sw};
    }
}
