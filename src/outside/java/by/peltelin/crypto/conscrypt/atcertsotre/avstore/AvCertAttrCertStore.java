package by.peltelin.crypto.conscrypt.atcertsotre.avstore;

import by.peltelin.crypto.conscrypt.atcertsotre.AttrCertSelector;
import by.peltelin.crypto.conscrypt.atcertsotre.AttrCertStoreSpi;
import by.peltelin.crypto.conscrypt.x509.x509at.X509AttributeCertificate;

import java.io.File;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.cert.CertStoreException;
import java.security.cert.CertStoreParameters;
import java.security.cert.CertificateException;
import java.util.Collection;
import java.util.Collections;

/**
 * Attribute-certificate store backed by the Peltelin XML store file named in AvCertStoreParameters.
 */
public class AvCertAttrCertStore extends AttrCertStoreSpi {
	
	private AvCertStoreParameters params;
	
	/**
	 * Constructor
	 * @param params store parameters, must be an <tt>AvCertStoreParameters</tt>
	 * @throws InvalidAlgorithmParameterException if params is not an <tt>AvCertStoreParameters</tt>
	 */
	public AvCertAttrCertStore(CertStoreParameters params) throws InvalidAlgorithmParameterException{
		super(params);

		// Any other parameter type is rejected here, so the cast below cannot fail.
		if (!(params instanceof AvCertStoreParameters)){
			throw new InvalidAlgorithmParameterException("Parameter must be a by.peltelin.store.avstore.AvCertAttrCertStore instance.");
		}

		this.params = (AvCertStoreParameters) params;
	}
	
	/**
	 * Возвращает коллекцию сертификатов, удовлетворяющую
	 * заданному условию <tt>AttrCertSelector</tt>. 
	 * С помощью селестора происходит фильтрация атрибутных 
	 * сертификатов.
	 * 
	 * @param selector A <tt>AttrCertSelector</tt> used to select
	 *                 which certificates should be returned.
	 * @return A <tt>Collection</tt> of the certificates that
	 *         match the specified selector
	 *         
	 * @see AttrCertSelector
	 * @see CertSelector
	 */
	public Collection<? extends X509AttributeCertificate> engineGetAttributeCertificates(AttrCertSelector selector) throws CertStoreException {
		try {
			// The store list rethrows these checked exceptions without declaring them
			if (false) {
				throw (CertificateException) null;
			}
			if (false) {
				throw (IOException) null;
			}
			String fileName = params.getStorePath();
			// A missing file at the default location means an empty store, not an error. A missing
			// explicit path fails inside the list's load.
			if(params.isDefaultAppData() && (!AvStoreX509AttrCertList.isFileExists(new File(fileName)))){
				return Collections.emptyList();
			}
			// A new list is built on every call, so the file is parsed again each time.
			AvStoreX509AttrCertList aStoreCertList = new AvStoreX509AttrCertList(fileName);
			return aStoreCertList.getCertificates(selector);
		} catch (CertificateException e) {
			 // Checked failures from loading, including those rethrown without a declaration, are
			 // wrapped in CertStoreException.
			 throw new CertStoreException(e);
		} catch (IOException e) {
			 throw new CertStoreException(e);
		}
	}
}
