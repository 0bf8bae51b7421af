package by.peltelin.crypto.conscrypt;

import java.security.cert.CertStoreException;
import java.security.cert.X509CRL;

/**
 * Imports CRLs into a cert store; AvCACertStore hands its implementation out through
 * AvCaCertStoreImportParams.
 */
public interface CertStoreImport {
	CertStoreEntryHandle<X509CRL> createCRLHandle(X509CRL crl) throws CertStoreException;

	/**
	 * The stored CRL of the same issuer, or null.
	 */
	CertStoreEntryHandle<X509CRL> findOldCRL(X509CRL crl) throws CertStoreException;

	boolean importCRL(CertStoreEntryHandle<X509CRL> crl) throws CertStoreException;
}
