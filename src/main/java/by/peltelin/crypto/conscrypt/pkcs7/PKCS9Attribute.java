package by.peltelin.crypto.conscrypt.pkcs7;

import by.peltelin.crypto.conscrypt.x509.ObjectIdentifier;

/**
 * A PKCS#9 attribute: its type, the ASN.1 type of its value and the native value.
 */
public class PKCS9Attribute {

	/** NIDs of the native library's object table. */
	public static final ObjectIdentifier CONTENT_TYPE_OID = new ObjectIdentifier(50);

	public static final ObjectIdentifier MESSAGE_DIGEST_OID = new ObjectIdentifier(51);

	public static final ObjectIdentifier SIGNING_TIME_OID = new ObjectIdentifier(52);

	private final ObjectIdentifier oid;

	private final int attributeType;

	private final long dataRef;

	public PKCS9Attribute(ObjectIdentifier oid, int attributeType, long dataRef) {
		this.oid = oid;
		this.attributeType = attributeType;
		this.dataRef = dataRef;
	}

	public ObjectIdentifier getOid() {
		return oid;
	}

	public int getAttributeType() {
		return attributeType;
	}

	public long getDataRef() {
		return dataRef;
	}
}
