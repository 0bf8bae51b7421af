/*
 * Minimal SecretKey around a byte array. Its algorithm and format are both reported as "Generic".
 */
package by.peltelin.crypto.conscrypt.util;

import javax.crypto.SecretKey;

public class SecretKeyGeneric implements SecretKey {
	
	private byte[] keyBytes;

	public SecretKeyGeneric(byte[] keyBytes){
		this.keyBytes = keyBytes;
	}


	@Override
	public String getAlgorithm() {
		return "Generic";
	}


	@Override
	public byte[] getEncoded() {
		// Returns the stored array itself, so changes made by a caller show up in the key.
		return keyBytes;
	}


	@Override
	public String getFormat() {
		return "Generic";
	}
	
}
