package by.peltelin.crypto.conscrypt.atcertsotre.avstore;

import java.io.File;
import java.security.cert.CertStoreParameters;

import work.PathHelper;

/**
 * Реализует интерфейс <tt>CertStoreParameters</tt>
 * для хранилища сертификатов Peltelin.
 */
public class AvCertStoreParameters implements CertStoreParameters{
	
	private String storePath;
	private boolean defaultAppData;
	
	/**
	 * Constructor: Constructs a new <code>AvCertStoreParameters</code>.
	 *
	 * @param storePath the path to PeltelinStore.xml
	 * @param defaultAppData true if the path is the default store location
	 */
	public AvCertStoreParameters(String storePath, boolean defaultAppData) {
		this.storePath = storePath;
		this.defaultAppData = defaultAppData;
	}

	/**
	 * Копирует параметры
	 *
	 * @return duplicated parameters object
	 */
	public Object clone() {
		// This builds a new object through the two-argument constructor instead of calling
		// super.clone, and both fields are kept.
		return new AvCertStoreParameters(storePath, defaultAppData);
	}
	
	public String getStorePath() {
		return storePath;
	}

	public boolean isDefaultAppData() {
		return defaultAppData;
	}

	@Override
	public String toString() {
		return "AvCertStoreParameters [storePath=" + storePath
				+ ", defaultAppData=" + defaultAppData + "]";
	}

	public AvCertStoreParameters() {
		// A null path selects the default store location.
		this(null);
	}
	
	public AvCertStoreParameters(String storePath) {
		// A null or empty path means the default location: APPDATA is tried first, then HOME,
		// giving for example <APPDATA>/Peltelin/PeltelinStore.xml. If neither is set, storePath keeps
		// the given null or empty value while defaultAppData is still true.
		if(storePath == null ||
		  (storePath != null && storePath.length() == 0)) {
			defaultAppData = true;
			String appDataType = "APPDATA";
			String appData = System.getenv(appDataType);
			if(appData != null && appData.length() > 0) {
				storePath = PathHelper.newBuilder(appData).append(File.separatorChar)
					.append("Peltelin").append(File.separatorChar).append("PeltelinStore.xml")
					.toString();
			} else {
				appDataType = "HOME";
				appData = System.getenv(appDataType);
				if(appData != null && appData.length() > 0) {
					storePath = PathHelper.newBuilder(appData).append(File.separatorChar)
						.append("Peltelin").append(File.separatorChar).append("PeltelinStore.xml")
						.toString();
				}
			}
		}
		this.storePath = storePath;
	}
}
