package by.peltelin.crypto.conscrypt.util;

import by.peltelin.crypto.conscrypt.Hex;

public final class ByteArrayUtil {

	private ByteArrayUtil() {
	}

	/**
	 * Two lowercase hex digits a byte, as in file names and aliases built from digests.
	 */
	public static String toHexString(byte[] bytes) {
		return Hex.bytesToHexString(bytes);
	}
}
