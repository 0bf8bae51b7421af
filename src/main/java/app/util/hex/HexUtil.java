package app.util.hex;

public abstract class HexUtil {
    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * Produces uppercase hex, two characters per byte; for example, {0x0A, (byte) 0xFF} gives
     * "0AFF". An empty array gives "".
     */
    public static String toHex(byte[] bytes) {
        int length = bytes.length;
        char[] chars = new char[length * 2];
        for (int i = 0; i < length; i++) {
            // Masking with 255 removes sign extension, so byte -1 becomes index 255, never a
            // negative index.
            int value = bytes[i] & 255;
            int index = i * 2;
            char[] digits = HEX_DIGITS;
            chars[index] = digits[value >>> 4];
            chars[index + 1] = digits[value & 15];
        }
        return new String(chars);
    }
}
