package by.peltelin.crypto.conscrypt.util;

public final class EmptyArray {

	private EmptyArray() {
	}

	public static final byte[] BYTE = {};
}
