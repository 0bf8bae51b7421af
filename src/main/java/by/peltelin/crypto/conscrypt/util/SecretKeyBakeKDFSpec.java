/*
 * Carries the input for SecretKeyFactoryBakeKDF: key material, a seed and a type number. It also
 * holds a parameter spec and a persistence flag that the factory does not read. Byte arrays are
 * copied both on the way in and on the way out.
 */
package by.peltelin.crypto.conscrypt.util;

public class SecretKeyBakeKDFSpec implements KeyValueSpec{
	
	private byte[] value;
	private byte[] seed;
	private KeyGenParameterSpec parameterSpec;
	private boolean tokenPersistent;
	private int type;
	
	public SecretKeyBakeKDFSpec(byte[] value, byte[] seed, int type) {
		super();
		
		this.setValue(value);
		// A null seed becomes an empty array, so getSeed never returns null. The value, by
		// contrast, may stay null.
		this.seed = (seed != null) ? seed.clone() : new byte[0];
		this.type = type;
	}

	public KeyGenParameterSpec getParameterSpec() {
		return parameterSpec;
	}

	public byte[] getSeed() {
		return seed.clone();
	}

	public int getType() {
		return type;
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
