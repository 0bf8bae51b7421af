/*
 * Builds a SecretKeyGeneric straight from a SecretKeyGenericSpec's bytes, with no derivation. Any
 * other spec type gets InvalidKeySpecException. The reverse conversions throw
 * UnsupportedOperationException.
 */
package by.peltelin.crypto.conscrypt.util;

import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactorySpi;

public class SecretKeyFactoryGeneric extends SecretKeyFactorySpi {

    @Override
    public SecretKey engineGenerateSecret(KeySpec keySpec) throws InvalidKeySpecException {
        if(!(keySpec instanceof SecretKeyGenericSpec)) {
        	throw new InvalidKeySpecException("Support only SecretKeyGenericSpec");
        }
        
        SecretKeyGenericSpec sp = (SecretKeyGenericSpec) keySpec;
		
		// getValue returns a copy, so the key does not share its array with the spec; a null value
		// yields a key holding null.
		return new SecretKeyGeneric(sp.getValue());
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
