package by.peltelin.crypto.conscrypt;

import java.security.cert.X509Certificate;

/**
 * A certificate chain of a token key, with its alias and the token's provider type.
 */
public class KeyEntry {

	private final X509Certificate[] chain;

	private final String alias;

	private final AbstractTokenKeyStore.ProvType provType;

	private final String deviceSerial;

	public KeyEntry(X509Certificate certificate, String label, AbstractTokenKeyStore.ProvType provType,
			String deviceSerial) {
		this(new X509Certificate[] { certificate }, label, provType, deviceSerial);
	}

	public KeyEntry(X509Certificate[] chain, String alias, AbstractTokenKeyStore.ProvType provType) {
		this(chain, alias, provType, null);
	}

	public KeyEntry(X509Certificate certificate, String alias, AbstractTokenKeyStore.ProvType provType) {
		this(new X509Certificate[] { certificate }, alias, provType, null);
	}

	private KeyEntry(X509Certificate[] chain, String alias, AbstractTokenKeyStore.ProvType provType,
			String deviceSerial) {
		this.chain = chain;
		this.alias = alias;
		this.provType = provType;
		this.deviceSerial = deviceSerial;
	}

	public X509Certificate[] getChain() {
		return chain;
	}

	public String getAlias() {
		return alias;
	}

	public AbstractTokenKeyStore.ProvType getProvType() {
		return provType;
	}

	public String getDeviceSerial() {
		return deviceSerial;
	}
}
