package by.peltelin.crypto.conscrypt;

import by.peltelin.crypto.conscrypt.util.PKCS11SlotHelper;
import by.peltelin.crypto.conscrypt.util.PKCS11SlotInfo;
import by.peltelin.crypto.conscrypt.util.PersonalStoreIndex;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.ProviderException;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * Token key store over the PKCS#11 engine (ENGINE_stb_* controls). Aliases are the engine's own
 * key aliases, such as "prov=AvToken,label=key1,dev_serial=0012,slot_id=2".
 */
public class SmartCardKeyStore extends AbstractTokenKeyStore {

	public SmartCardKeyStore() {
		super();
	}

	/**
	 * Fails here when the engine cannot be had, before the store is used.
	 */
	@Override
	public void load() {
		AvProvider.getPKCS11Engine();
	}

	/**
	 * The index entry's certificate file, or null when it has none or it cannot be read.
	 */
	@Override
	public KeyEntry createEntryFromIndex(PersonalStoreIndex.StoreEntry e, CertificateFactory cf) {
		if (!e.isCertExists()) {
			return null;
		}
		try {
			return loadEntryFromFile(e, cf);
		} catch (IOException | CertificateException ex) {
			return null;
		}
	}

	/**
	 * The certificate aliases of every slot of the given provider type.
	 */
	@Override
	public Enumeration<String> enumerateAliases(String providerName) {
		List<String> aliases = new ArrayList<String>();
		PKCS11SlotInfo[] slots = PKCS11SlotHelper.getSlotList(providerName);
		if (slots != null) {
			for (PKCS11SlotInfo slot : slots) {
				String[] certs = PKCS11SlotHelper.getCertsList(providerName, slot.getSlotID());
				if (certs != null) {
					Collections.addAll(aliases, certs);
				}
			}
		}
		return Collections.enumeration(aliases);
	}

	@Override
	public Collection<String> listDeviceSerials() {
		List<String> serials = new ArrayList<String>();
		PKCS11SlotInfo[] slots = PKCS11SlotHelper.getSlotList(getProvType().getName());
		if (slots != null) {
			for (PKCS11SlotInfo slot : slots) {
				serials.add(slot.getSerialNumber().trim());
			}
		}
		return serials;
	}

	@Override
	public PrivateKey getKey(KeyEntry e, char[] password) {
		checkSupport();
		OpenSSLEngine engine = AvProvider.getPKCS11Engine();
		try {
			long ctx = NativeCrypto.ENGINE_stb_load_private_key(engine.getContext(), e.getAlias(), password);
			return new OpenSSLKey(ctx, engine, e.getAlias()).getPrivateKey();
		} catch (InvalidKeyException | NoSuchAlgorithmException ex) {
			throw new ProviderException("unable to load private key, alias: " + e.getAlias(), ex);
		}
	}

	@Override
	public PublicKey getPublicKey(KeyEntry e, char[] password) {
		X509Certificate[] chain = e.getChain();
		return chain == null || chain.length == 0 ? null : chain[0].getPublicKey();
	}

	@Override
	public void setCertificate(KeyEntry e, X509Certificate x509Certificate) {
		throw new UnsupportedOperationException("Read only token");
	}

	@Override
	public X509Certificate getCertificate(KeyEntry e, CertificateFactory cf) {
		try {
			return (X509Certificate) engineGetCertificate(e.getAlias());
		} catch (KeyStoreException ex) {
			throw new ProviderException(ex.getMessage(), ex);
		}
	}

	/**
	 * Null when the token has no certificate under this alias.
	 */
	public Certificate engineGetCertificate(String alias) throws KeyStoreException {
		checkSupport();
		long x509ref = NativeCrypto.ENGINE_stb_load_cert_ctrl(
			AvProvider.getPKCS11Engine().getContext(), alias);
		if (x509ref == 0) {
			return null;
		}
		try {
			byte[] encoded = NativeCrypto.i2d_X509(x509ref);
			return CertificateFactory.getInstance("X.509")
				.generateCertificate(new ByteArrayInputStream(encoded));
		} catch (CertificateException e) {
			throw new KeyStoreException("unable to read certificate, alias: " + alias, e);
		} finally {
			NativeCrypto.X509_free(x509ref);
		}
	}
}
