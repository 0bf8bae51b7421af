package by.peltelin.crypto.conscrypt.pkcs7;

/**
 * PKCS#7 content types by the native library's NIDs.
 */
public enum PKCS7ContentType {
	DATA(21), SIGNED_DATA(22), ENVELOPED_DATA(23), SIGNED_AND_ENVELOPED_DATA(24), DIGESTED_DATA(25),
	ENCRYPTED_DATA(26);

	private final int nid;

	PKCS7ContentType(int nid) {
		this.nid = nid;
	}

	public int getNid() {
		return nid;
	}

	/**
	 * Null for a NID that is no PKCS#7 content type.
	 */
	public static PKCS7ContentType getByNid(int nid) {
		for (PKCS7ContentType type : values()) {
			if (type.nid == nid) {
				return type;
			}
		}
		return null;
	}
}
