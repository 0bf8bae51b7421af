// Stand-in for the Go side of the vendor's card library (gomobile package io, io.IDCardInterface): a card session
// turns one operation (SELECT_KTA, SERIAL, AUTH, READ, MANAGE, SIGN, UNWRAP and, in a script session, IMPORT_CARD)
// into the command APDUs of the card (CardLayout), reads each response and gives the operation's result. A status
// word other than 9000 fails the operation with the status word as its message ("63C2", "6983" ...), as the library's
// errors do. In IMPORT_CARD the eSign certificate and its key id are read if the card holds them: a minor's card has
// none, and the raw card data gives them as null.
package standin.idcard;

import standin.der.Der;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Base64;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import org.json.JSONException;
import org.json.JSONObject;

public final class GoCardSession {
    /** One command APDU of an operation and what to do with its response data. */
    private static final class Step {
        final byte[] apdu;
        final Consumer<byte[]> onData;
        /** SELECT of a file that the card may lack: its absence (6A82) skips the reading that follows. */
        final boolean optional;

        Step(byte[] apdu, Consumer<byte[]> onData) {
            this(apdu, onData, false);
        }

        Step(byte[] apdu, Consumer<byte[]> onData, boolean optional) {
            this.apdu = apdu;
            this.onData = onData;
            this.optional = optional;
        }
    }

    private static final String[] IMPORTED_FILES = {"CFG", "SO", "DS", "DSC", "EID_DG1", "EID_DG2", "EID_DG3", "EID_DG4",
            "EID_DG5", "ESIGN_NAME", "ESIGN_CERT01", "ESIGN_SKID01", "MRTD_DG1", "MRTD_DG2", "MRTD_DG11", "MRTD_DG12",
            "MRTD_DG14", "MRTD_DG15"};
    private static final Set<String> OPTIONAL_FILES = Set.of("ESIGN_CERT01", "ESIGN_SKID01");

    private final boolean script;
    private final Deque<Step> steps = new ArrayDeque<>();
    private Step current;
    private ByteArrayOutputStream result = new ByteArrayOutputStream();
    private Runnable onDone;

    public GoCardSession(boolean script) {
        this.script = script;
    }

    public void initialize(String operation, byte[] params, byte[] creds) throws Exception {
        steps.clear();
        current = null;
        result = new ByteArrayOutputStream();
        onDone = null;
        JSONObject parameters = json(params);
        JSONObject credentials = json(creds);
        switch (operation) {
            case "SELECT_KTA":
                steps.add(new Step(apdu(CardLayout.INS_SELECT, 0x040C, CardLayout.AID), d -> { }));
                break;
            case "SERIAL":
                steps.add(new Step(apdu(CardLayout.INS_GET_DATA, CardLayout.SERIAL_TAG, null), result::writeBytes));
                break;
            case "AUTH":
                verify(credentials);
                break;
            case "READ":
                read(parameters.getString("file"), result::writeBytes, false);
                break;
            case "MANAGE":
                manage(parameters, credentials);
                break;
            case "SIGN":
                steps.add(verifyStep("PIN2", credentials.getString("PIN2")));
                steps.add(new Step(apdu(CardLayout.INS_PSO, CardLayout.PSO_SIGN,
                        hex(parameters.getJSONObject("hash").getString("hex"))), result::writeBytes));
                break;
            case "UNWRAP":
                byte[] wrapped = hex(parameters.getJSONObject("wrapped").getString("hex"));
                if (wrapped.length <= 16) {
                    throw new Exception("wrapped secret too short");
                }
                // A 16-byte header precedes the secret; the card takes a padding indicator (00) before it.
                byte[] cipherText = new byte[wrapped.length - 15];
                System.arraycopy(wrapped, 16, cipherText, 1, wrapped.length - 16);
                steps.add(new Step(apdu(CardLayout.INS_PSO, CardLayout.PSO_DECIPHER, cipherText), result::writeBytes));
                break;
            case "IMPORT_CARD":
                if (!script) {
                    throw new Exception("IMPORT_CARD needs a script session");
                }
                importCard(credentials);
                break;
            default:
                throw new Exception("unknown operation " + operation);
        }
    }

    /** The next command APDU, or null when the operation is done. */
    public byte[] getAPDUC() {
        current = steps.poll();
        if (current == null && onDone != null) {
            Runnable done = onDone;
            onDone = null;
            done.run();
        }
        return current == null ? null : current.apdu;
    }

    public void processAPDUR(byte[] response) throws Exception {
        if (current == null || response == null || response.length < 2) {
            throw new Exception("6F00");
        }
        int sw = ((response[response.length - 2] & 0xFF) << 8) | (response[response.length - 1] & 0xFF);
        if (sw == 0x6A82 && current.optional) {
            steps.poll();
            return;
        }
        if (sw != 0x9000) {
            steps.clear();
            onDone = null;
            throw new Exception(String.format(Locale.ROOT, "%04X", sw));
        }
        current.onData.accept(Arrays.copyOf(response, response.length - 2));
    }

    public byte[] result() {
        return result.toByteArray();
    }

    private void verify(JSONObject credentials) throws Exception {
        for (String name : CardLayout.PIN_REFS.keySet()) {
            if (credentials.has(name)) {
                steps.add(verifyStep(name, credentials.getString(name)));
                return;
            }
        }
        throw new Exception("6A88");
    }

    private Step verifyStep(String name, String value) {
        return new Step(apdu(CardLayout.INS_VERIFY, CardLayout.PIN_REFS.get(name), value.getBytes(StandardCharsets.UTF_8)), d -> { });
    }

    private void manage(JSONObject parameters, JSONObject credentials) throws Exception {
        String command = parameters.getString("command");
        if (command.equals("change")) {
            String name = credentials.has("PIN1") ? "PIN1" : credentials.has("PIN2") ? "PIN2" : null;
            if (name == null) {
                throw new Exception("6A88");
            }
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            data.writeBytes(Der.tlv(CardLayout.TAG_OLD_VALUE, credentials.getString(name).getBytes(StandardCharsets.UTF_8)));
            data.writeBytes(Der.tlv(CardLayout.TAG_NEW_VALUE, credentials.getString("New").getBytes(StandardCharsets.UTF_8)));
            steps.add(new Step(apdu(CardLayout.INS_CHANGE_REFERENCE_DATA, CardLayout.PIN_REFS.get(name), data.toByteArray()), d -> { }));
        } else if (command.equals("unblock")) {
            Integer ref = CardLayout.PIN_REFS.get(parameters.getString("pinID"));
            if (ref == null) {
                throw new Exception("6A88");
            }
            steps.add(new Step(apdu(CardLayout.INS_RESET_RETRY_COUNTER, 0x0200 | ref,
                    credentials.getString("New").getBytes(StandardCharsets.UTF_8)), d -> { }));
        } else {
            throw new Exception("unknown MANAGE command " + command);
        }
    }

    /** SELECT the file, then READ BINARY until a short answer; an optional file may be missing. */
    private void read(String name, Consumer<byte[]> sink, boolean optional) throws Exception {
        Integer fid = CardLayout.FILES.get(name);
        if (fid == null) {
            throw new Exception("6A82");
        }
        steps.add(new Step(apdu(CardLayout.INS_SELECT, 0x020C, new byte[]{(byte) (fid >> 8), (byte) (fid & 0xFF)}), d -> { }, optional));
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        steps.add(readStep(0, file, sink));
    }

    private Step readStep(int offset, ByteArrayOutputStream file, Consumer<byte[]> sink) {
        byte[] command = {0x00, (byte) CardLayout.INS_READ_BINARY, (byte) (offset >> 8), (byte) offset, (byte) CardLayout.READ_CHUNK};
        return new Step(command, data -> {
            file.writeBytes(data);
            if (data.length == CardLayout.READ_CHUNK) {
                steps.addFirst(readStep(offset + data.length, file, sink));
            } else {
                sink.accept(file.toByteArray());
            }
        });
    }

    /** Select, serial, PIN1, then every file; the result is the raw card data JSON (kta and mrtd, Base64). */
    private void importCard(JSONObject credentials) throws Exception {
        Map<String, byte[]> files = new LinkedHashMap<>();
        ByteArrayOutputStream serial = new ByteArrayOutputStream();
        steps.add(new Step(apdu(CardLayout.INS_SELECT, 0x040C, CardLayout.AID), d -> { }));
        steps.add(new Step(apdu(CardLayout.INS_GET_DATA, CardLayout.SERIAL_TAG, null), serial::writeBytes));
        steps.add(verifyStep("PIN1", credentials.getString("PIN1")));
        for (String name : IMPORTED_FILES) {
            read(name, data -> files.put(name, data), OPTIONAL_FILES.contains(name));
        }
        onDone = () -> {
            Base64.Encoder b64 = Base64.getEncoder();
            try {
                JSONObject kta = new JSONObject()
                        .put("serial", b64.encodeToString(serial.toByteArray()))
                        .put("cfg", b64.encodeToString(files.get("CFG")))
                        .put("so", b64.encodeToString(files.get("SO")))
                        .put("so_sign_cert", b64.encodeToString(files.get("DS")))
                        .put("so_sign_cert_chain", b64.encodeToString(files.get("DSC")))
                        .put("eid", new JSONObject()
                                .put("DG1", b64.encodeToString(files.get("EID_DG1")))
                                .put("DG2", b64.encodeToString(files.get("EID_DG2")))
                                .put("DG3", b64.encodeToString(files.get("EID_DG3")))
                                .put("DG4", b64.encodeToString(files.get("EID_DG4")))
                                .put("DG5", b64.encodeToString(files.get("EID_DG5"))))
                        .put("esign", new JSONObject()
                                .put("name", b64.encodeToString(files.get("ESIGN_NAME")))
                                .put("cert01", files.containsKey("ESIGN_CERT01") ? b64.encodeToString(files.get("ESIGN_CERT01")) : JSONObject.NULL)
                                .put("skid01", files.containsKey("ESIGN_SKID01") ? b64.encodeToString(files.get("ESIGN_SKID01")) : JSONObject.NULL)
                                .put("ext", JSONObject.NULL));
                JSONObject mrtd = new JSONObject()
                        .put("cfg", kta.getString("cfg"))
                        .put("so", kta.getString("so"));
                for (String group : new String[]{"DG1", "DG2", "DG11", "DG12", "DG14", "DG15"}) {
                    mrtd.put(group, b64.encodeToString(files.get("MRTD_" + group)));
                }
                result.writeBytes(new JSONObject().put("kta", kta).put("mrtd", mrtd).toString().getBytes(StandardCharsets.UTF_8));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        };
    }

    private static JSONObject json(byte[] bytes) throws JSONException {
        String text = bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8).trim();
        return text.isEmpty() ? new JSONObject() : new JSONObject(text);
    }

    /** A command APDU with CLA 00; data longer than 255 bytes, or an answer that may be, makes it extended length. */
    private static byte[] apdu(int ins, int p1p2, byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{0x00, (byte) ins, (byte) (p1p2 >> 8), (byte) p1p2});
        boolean extended = (data != null && data.length > 255) || ins == CardLayout.INS_PSO;
        if (data != null && data.length > 0) {
            if (extended) {
                out.writeBytes(new byte[]{0x00, (byte) (data.length >> 8), (byte) data.length});
            } else {
                out.write(data.length);
            }
            out.writeBytes(data);
        }
        boolean expectsData = ins == CardLayout.INS_GET_DATA || ins == CardLayout.INS_PSO;
        if (expectsData) {
            out.writeBytes(extended ? new byte[]{0x00, 0x00} : new byte[]{0x00});
        }
        return out.toByteArray();
    }

    private static byte[] hex(String hex) {
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }
}
