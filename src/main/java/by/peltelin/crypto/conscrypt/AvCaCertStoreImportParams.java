/*
 * Holds the CertStoreImport that AvCACertStore installs during construction, so the caller can
 * read it back afterwards; clone shares the same impl reference.
 */
package by.peltelin.crypto.conscrypt;

import java.security.cert.CertStoreParameters;

class AvCaCertStoreImportParams
		implements CertStoreParameters {

	private CertStoreImport impl;

	public AvCaCertStoreImportParams() {
	}

	public Object clone() {
		AvCaCertStoreImportParams result = new AvCaCertStoreImportParams();
		result.impl = this.impl;
		return result;
	}

	public CertStoreImport getImpl() {
		return impl;
	}

	public void setImpl(CertStoreImport impl) {
		this.impl = impl;
	}
}
