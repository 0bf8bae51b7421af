package by.peltelin.crypto.conscrypt.x509;

/**
 * An ASN.1 object identifier as the native library numbers it (its NID).
 */
public final class ObjectIdentifier {

	private final int nid;

	public ObjectIdentifier(int nid) {
		this.nid = nid;
	}

	public int getNid() {
		return nid;
	}

	@Override
	public String toString() {
		return "nid " + nid;
	}
}
