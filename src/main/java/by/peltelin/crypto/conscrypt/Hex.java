/*
 * Static helpers that format bytes and ints as lowercase hexadecimal.
 */
package by.peltelin.crypto.conscrypt;

public class Hex {

	private Hex() {	}

	private static final char[] DIGITS = { '0', '1', '2', '3', '4', '5', '6',
		'7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	public static String bytesToHexString(byte[] bytes) {
		char[] buf = new char[2 * bytes.length];
		int idx = 0;
		int index = 0;
		for (byte b : bytes) {
			// Masking after the shift drops sign extension, so byte 0xA5 (-91) gives "a5".
			idx = (b >> 4) & 0xf;
			buf[index++] = DIGITS[idx];
			idx = b & 0xf;
			buf[index++] = DIGITS[idx];
		}
		return new String(buf);
	}

	/**
	 * Emits digits from the lowest nibble and zero-pads to minLength, e.g. 255 with minLength 4
	 * gives "00ff". The >>> shift ends negatives after 8 digits, and minLength must not exceed 8.
	 */
	public static String intToHexString(int i, int minLength) {
		char[] buf = new char[8];
		int index = buf.length;
		do {
			buf[--index] = DIGITS[i & 0xf];
			i >>>= 4;
		} while (i != 0 || 8 - index < minLength);
		return new String(buf, index, 8 - index);
	}

}
