package by.peltelin.crypto.conscrypt.x509;

import by.peltelin.crypto.conscrypt.NativeCrypto;

import java.security.NoSuchAlgorithmException;

/**
 * An algorithm known to the native library by name, alias or dotted OID.
 */
public final class AlgorithmId {

	private final String name;

	private final ObjectIdentifier oid;

	private AlgorithmId(String name, ObjectIdentifier oid) {
		this.name = name;
		this.oid = oid;
	}

	public static AlgorithmId get(String name) throws NoSuchAlgorithmException {
		int nid = NativeCrypto.OBJ_txt2nid(name);
		if (nid == 0) {
			throw new NoSuchAlgorithmException("Unknown algorithm: " + name);
		}
		return new AlgorithmId(name, new ObjectIdentifier(nid));
	}

	public ObjectIdentifier getOID() {
		return oid;
	}

	@Override
	public String toString() {
		return name;
	}
}
