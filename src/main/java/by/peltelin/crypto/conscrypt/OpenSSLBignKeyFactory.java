/*
 * Builds Bign keys from encoded key specs for the JCA KeyFactory API by passing the spec to
 * OpenSSLKey together with the native Bign key-type constant. Private keys are accepted only as
 * PKCS#8 and public keys only as X.509 SubjectPublicKeyInfo. Converting a key back into a spec, or
 * translating a key from elsewhere, is not supported and throws.
 */
package by.peltelin.crypto.conscrypt;

import java.security.Key;
import java.security.KeyFactorySpi;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

public class OpenSSLBignKeyFactory extends KeyFactorySpi {

  
  @Override
public PrivateKey engineGeneratePrivate(KeySpec keySpec) throws InvalidKeySpecException {
      if (keySpec == null) {
          throw new InvalidKeySpecException("keySpec == null");
      } else if (!(keySpec instanceof PKCS8EncodedKeySpec)) {
          // Subclasses of PKCS8EncodedKeySpec pass the instanceof check; any other spec type is
          // rejected, and the message names its class.
          throw new InvalidKeySpecException("Must use PKCS8EncodedKeySpec. Was "
                  + keySpec.getClass().getName());
      }
      return OpenSSLKey.getPrivateKey((PKCS8EncodedKeySpec) keySpec, NativeCrypto.EVP_PKEY_BIGN);
  }

  @Override
public PublicKey engineGeneratePublic(KeySpec keySpec) throws InvalidKeySpecException {
      if (keySpec == null) {
          throw new InvalidKeySpecException("keySpec == null");
      } else if (!(keySpec instanceof X509EncodedKeySpec)) {
          throw new InvalidKeySpecException("Must use X509EncodedKeySpec. Was "
                  + keySpec.getClass().getName());
      }
      return OpenSSLKey.getPublicKey((X509EncodedKeySpec) keySpec, NativeCrypto.EVP_PKEY_BIGN);
  }

  @Override
public <T extends KeySpec> T engineGetKeySpec(Key key, Class<T> keySpec) {
      throw new UnsupportedOperationException();
  }

  @Override
public Key engineTranslateKey(Key key) {
      throw new UnsupportedOperationException();
  }

}
