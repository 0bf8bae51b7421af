// Part of the stand-ins for the ID card (a device) and the vendor's Go card library (gomobile package io): the card's
// interface that both sides keep to, as a real card's specification would fix it. ISO 7816-4 commands: SELECT the
// card application by AID and its files by FID, READ BINARY, GET DATA (serial), VERIFY, CHANGE REFERENCE DATA,
// RESET RETRY COUNTER and PERFORM SECURITY OPERATION (sign, decipher); status words as ISO 7816-4 gives them.
package standin.idcard;

import java.util.LinkedHashMap;
import java.util.Map;

final class CardLayout {
    private CardLayout() {
    }

    /** AID of the card application (the "KTA" the library selects). */
    static final byte[] AID = {(byte) 0xA0, 0x00, 0x00, 0x00, 0x77, 0x4B, 0x54, 0x41, 0x01};

    static final int INS_SELECT = 0xA4;
    static final int INS_READ_BINARY = 0xB0;
    static final int INS_GET_DATA = 0xCA;
    static final int INS_VERIFY = 0x20;
    static final int INS_CHANGE_REFERENCE_DATA = 0x24;
    static final int INS_RESET_RETRY_COUNTER = 0x2C;
    static final int INS_PSO = 0x2A;

    /** P1-P2 of GET DATA for the card serial. */
    static final int SERIAL_TAG = 0x0101;
    /** P1-P2 of PSO: compute digital signature, and decipher. */
    static final int PSO_SIGN = 0x9E9A;
    static final int PSO_DECIPHER = 0x8086;

    /** Tags of the old and new value in CHANGE REFERENCE DATA. */
    static final int TAG_OLD_VALUE = 0x80;
    static final int TAG_NEW_VALUE = 0x81;

    /** Largest READ BINARY answer (short Le). */
    static final int READ_CHUNK = 0xE0;

    /** Reference data (P2 of VERIFY etc.) by the credential names the library takes. */
    static final Map<String, Integer> PIN_REFS = Map.of("PIN1", 0x01, "PIN2", 0x02, "PUK", 0x03, "CAN", 0x04);

    /** FIDs of the elementary files by the names the library's READ operation takes. */
    static final Map<String, Integer> FILES = new LinkedHashMap<>();

    static {
        FILES.put("CFG", 0x0101);
        FILES.put("SO", 0x0102);
        FILES.put("DS", 0x0103);
        FILES.put("DSC", 0x0104);
        FILES.put("EID_DG1", 0x0201);
        FILES.put("EID_DG2", 0x0202);
        FILES.put("EID_DG3", 0x0203);
        FILES.put("EID_DG4", 0x0204);
        FILES.put("EID_DG5", 0x0205);
        FILES.put("ESIGN_NAME", 0x0301);
        FILES.put("ESIGN_CERT01", 0x0302);
        FILES.put("ESIGN_SKID01", 0x0303);
        FILES.put("MRTD_COM", 0x041E);
        FILES.put("MRTD_SOD", 0x041D);
        FILES.put("MRTD_DG1", 0x0401);
        FILES.put("MRTD_DG2", 0x0402);
        FILES.put("MRTD_DG11", 0x040B);
        FILES.put("MRTD_DG12", 0x040C);
        FILES.put("MRTD_DG14", 0x040E);
        FILES.put("MRTD_DG15", 0x040F);
        FILES.put("AU", 0x0501);
    }
}
