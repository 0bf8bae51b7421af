// Part of the stand-ins for the vendor's Go library and for the CRL/TLS servers: a small DER writer for the X.509
// structures that the JDK parses but does not build (CRLs, certificates), and a reader for extension values.
package standin.der;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public final class Der {
    public static final int INTEGER = 0x02, BIT_STRING = 0x03, OCTET_STRING = 0x04, NULL = 0x05, OID = 0x06,
            UTF8_STRING = 0x0c, PRINTABLE_STRING = 0x13, UTC_TIME = 0x17, GENERALIZED_TIME = 0x18,
            SEQUENCE = 0x30, SET = 0x31;

    private Der() {
    }

    // ---- writing ----

    public static byte[] tlv(int tag, byte[]... parts) {
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            content.writeBytes(part);
        }
        byte[] body = content.toByteArray();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (tag > 0xff) {
            out.write(tag >> 8);
        }
        out.write(tag & 0xff);
        int length = body.length;
        if (length < 0x80) {
            out.write(length);
        } else {
            byte[] len = BigInteger.valueOf(length).toByteArray();
            int skip = len[0] == 0 ? 1 : 0;
            out.write(0x80 | (len.length - skip));
            out.write(len, skip, len.length - skip);
        }
        out.writeBytes(body);
        return out.toByteArray();
    }

    public static byte[] sequence(byte[]... parts) {
        return tlv(SEQUENCE, parts);
    }

    public static byte[] sequence(List<byte[]> parts) {
        return tlv(SEQUENCE, parts.toArray(new byte[0][]));
    }

    public static byte[] set(byte[]... parts) {
        return tlv(SET, parts);
    }

    public static byte[] nul() {
        return new byte[]{NULL, 0x00};
    }

    public static byte[] utf8(String value) {
        return tlv(UTF8_STRING, value.getBytes(StandardCharsets.UTF_8));
    }

    public static byte[] printable(String value) {
        return tlv(PRINTABLE_STRING, value.getBytes(StandardCharsets.US_ASCII));
    }

    public static byte[] utcTime(String yyMMddHHmmssZ) {
        return tlv(UTC_TIME, yyMMddHHmmssZ.getBytes(StandardCharsets.US_ASCII));
    }

    public static byte[] integer(BigInteger value) {
        return tlv(INTEGER, value.toByteArray());
    }

    public static byte[] integer(long value) {
        return integer(BigInteger.valueOf(value));
    }

    public static byte[] octetString(byte[] value) {
        return tlv(OCTET_STRING, value);
    }

    public static byte[] bitString(byte[] value) {
        byte[] body = new byte[value.length + 1];
        System.arraycopy(value, 0, body, 1, value.length);
        return tlv(BIT_STRING, body);
    }

    public static byte[] bool(boolean value) {
        return tlv(0x01, new byte[]{(byte) (value ? 0xff : 0)});
    }

    /** A context-specific tag number n; constructed wraps DER elements, otherwise the bytes are the value. */
    public static byte[] tagged(int n, boolean constructed, byte[]... parts) {
        return tlv((constructed ? 0xa0 : 0x80) | n, parts);
    }

    /** UTCTime up to 2049, GeneralizedTime after, as RFC 5280 asks. */
    public static byte[] time(Date date) {
        SimpleDateFormat utc = new SimpleDateFormat("yyMMddHHmmss'Z'");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat generalized = new SimpleDateFormat("yyyyMMddHHmmss'Z'");
        generalized.setTimeZone(TimeZone.getTimeZone("UTC"));
        boolean before2050 = date.getTime() < 2524608000000L;
        String text = before2050 ? utc.format(date) : generalized.format(date);
        return tlv(before2050 ? UTC_TIME : GENERALIZED_TIME, text.getBytes(StandardCharsets.US_ASCII));
    }

    public static byte[] oid(String dotted) {
        String[] arcs = dotted.split("\\.");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(Integer.parseInt(arcs[0]) * 40 + Integer.parseInt(arcs[1]));
        for (int i = 2; i < arcs.length; i++) {
            long arc = Long.parseLong(arcs[i]);
            int shift = 63 - Long.numberOfLeadingZeros(arc | 1);
            for (int group = shift / 7; group > 0; group--) {
                out.write((int) (0x80 | ((arc >>> (7 * group)) & 0x7f)));
            }
            out.write((int) (arc & 0x7f));
        }
        return tlv(OID, out.toByteArray());
    }

    // ---- reading ----

    /** One element: its tag and where its value lies in the encoding. */
    public static final class Element {
        public final int tag;
        private final byte[] data;
        private final int valueStart;
        private final int end;

        private Element(byte[] data, int start) {
            this.data = data;
            this.tag = data[start] & 0xff;
            int pos = start + 1;
            int first = data[pos++] & 0xff;
            int length = first;
            if (first >= 0x80) {
                length = 0;
                for (int i = 0; i < (first & 0x7f); i++) {
                    length = (length << 8) | (data[pos++] & 0xff);
                }
            }
            this.valueStart = pos;
            this.end = pos + length;
            if (end > data.length) {
                throw new IllegalArgumentException("DER element runs past its data");
            }
        }

        public byte[] value() {
            byte[] value = new byte[end - valueStart];
            System.arraycopy(data, valueStart, value, 0, value.length);
            return value;
        }
    }

    public static Element read(byte[] data) {
        return new Element(data, 0);
    }
}
