/*
 * Carries raw key bytes and an optional parameter spec for SecretKeyFactoryGeneric. The value is
 * copied when set and again when read. tokenPersistent starts false and is only stored.
 */
package by.peltelin.crypto.conscrypt.util;

public class SecretKeyGenericSpec implements KeyValueSpec{
	
	private byte[] value;
	private KeyGenParameterSpec parameterSpec;
	private boolean tokenPersistent;
	
	public SecretKeyGenericSpec(byte[] value, KeyGenParameterSpec parameterSpec) {
		super();
		
		this.setValue(value);
		this.parameterSpec = parameterSpec;
	}

	public KeyGenParameterSpec getParameterSpec() {
		return parameterSpec;
	}

	@Override
	public byte[] getValue() {
		return (value!=null) ? value.clone() : null;
	}
	
	public boolean isTokenPersistent() {
		return tokenPersistent;
	}

	public void setParameterSpec(KeyGenParameterSpec parameterSpec) {
		this.parameterSpec = parameterSpec;
	}

	public void setTokenPersistent(boolean tokenPersistent) {
		this.tokenPersistent = tokenPersistent;
	}

	public void setValue(byte[] value) {
		if (value==null)
			this.value = null;
		else
			this.value = value.clone();
	}
}
