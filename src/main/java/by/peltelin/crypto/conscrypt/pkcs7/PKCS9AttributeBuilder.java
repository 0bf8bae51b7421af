package by.peltelin.crypto.conscrypt.pkcs7;

import by.peltelin.crypto.conscrypt.NativeCrypto;

import java.util.Date;

public final class PKCS9AttributeBuilder {

	private PKCS9AttributeBuilder() {
	}

	public static PKCS9Attribute buildContentType(PKCS7ContentType contentType) {
		return new PKCS9Attribute(PKCS9Attribute.CONTENT_TYPE_OID, NativeCrypto.V_ASN1_OBJECT,
			NativeCrypto.OBJ_nid2obj(contentType.getNid()));
	}

	public static PKCS9Attribute buildSigningTime(Date signingTime) {
		return new PKCS9Attribute(PKCS9Attribute.SIGNING_TIME_OID, NativeCrypto.V_ASN1_UTCTIME,
			NativeCrypto.ASN1_UTCTIME_set(signingTime.getTime() / 1000));
	}
}
