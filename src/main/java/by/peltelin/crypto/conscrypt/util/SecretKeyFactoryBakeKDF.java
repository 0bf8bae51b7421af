/*
 * Derives secret keys from a SecretKeyBakeKDFSpec. It hashes value, seed and a type byte with the
 * "BAKE_KDF" message digest, then wraps the output in a SecretKeyGeneric. Converting keys back to
 * specs, or translating keys, throws UnsupportedOperationException.
 */
package by.peltelin.crypto.conscrypt.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactorySpi;

public class SecretKeyFactoryBakeKDF extends SecretKeyFactorySpi {

    @Override
    public SecretKey engineGenerateSecret(KeySpec keySpec) throws InvalidKeySpecException {
        if(!(keySpec instanceof SecretKeyBakeKDFSpec)) {
        	throw new InvalidKeySpecException("Support only SecretKeyBakeKDFSpec");
        }
        
        SecretKeyBakeKDFSpec sp = (SecretKeyBakeKDFSpec) keySpec;
		
		try {
			byte [] type = new byte [1];
			// Only the low 8 bits of the type survive the cast, so 257 becomes 1.
			type [0] = (byte) sp.getType();
			MessageDigest md = MessageDigest.getInstance("BAKE_KDF");
			// The order is value, then seed, then type; changing it changes every derived key.
			md.update(sp.getValue());
			md.update(sp.getSeed());
			md.update(type);
			
			byte[] key = md.digest();
			
			return new SecretKeyGeneric(key);
			
		}catch (NoSuchAlgorithmException e) {
				// When no provider offers "BAKE_KDF", the trace is printed and the method returns
				// null instead of throwing.
				e.printStackTrace();
		}
		return null;
    }
    
	@Override
	public KeySpec engineGetKeySpec(SecretKey key, Class keySpec) {
        throw new UnsupportedOperationException();
    }

    @Override
    public SecretKey engineTranslateKey(SecretKey key) {
        throw new UnsupportedOperationException();
    }
}
