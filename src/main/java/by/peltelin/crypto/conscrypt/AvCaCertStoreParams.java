/*
 * Holds the CRL refresh interval in milliseconds, which AvCACertStore uses unless the interval
 * system property overrides it. clone copies the value.
 */
package by.peltelin.crypto.conscrypt;

import java.security.cert.CertStoreParameters;

public class AvCaCertStoreParams implements CertStoreParameters {

	private long crlRefreshTime;

	public AvCaCertStoreParams(long crlRefreshTime) {
		setCrlRefreshTime(crlRefreshTime);
	}
	
	public Object clone() {
		return new AvCaCertStoreParams(getCrlRefreshTime());
	}

	public long getCrlRefreshTime() {
		return crlRefreshTime;
	}

	public void setCrlRefreshTime(long crlRefreshTime) {
		this.crlRefreshTime = crlRefreshTime;
	}
}
