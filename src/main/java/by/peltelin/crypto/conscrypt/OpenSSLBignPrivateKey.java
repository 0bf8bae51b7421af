/*
 * Wraps a native OpenSSLKey handle as a JCA PrivateKey for the Bign algorithm and exposes the
 * handle to other provider classes through OpenSSLKeyHolder. Equality, hashing, destruction and
 * encoding all delegate to the wrapped key. Encoding is PKCS#8 and is refused for keys held in an
 * OpenSSL ENGINE.
 */
package by.peltelin.crypto.conscrypt;

import java.security.PrivateKey;

import javax.security.auth.Destroyable;

public class OpenSSLBignPrivateKey implements Destroyable, PrivateKey, OpenSSLKeyHolder { 
  
  private static final long serialVersionUID = 6842319977221130247L;
  
  /**
   * Because the field is transient, default Java serialization does not write the native handle.
   */
  private transient OpenSSLKey key;
  
  public OpenSSLBignPrivateKey(OpenSSLKey key) {
    this.key = key;
  }
  
  @Override
public void destroy() {
      if (key != null) {
          key.destroy();
      }
  }

  @Override
public void destroyObject() {
      if (key != null) {
          key.destroy();
      }
  }

  @Override
public boolean equals(Object o) {
      if (this == o) {
          return true;
      }
      if (o == null) {
          return false;
      }
      if (getClass() != o.getClass()) {
          return false;
      }
      final OpenSSLBignPrivateKey other = (OpenSSLBignPrivateKey) o;
      if (key == null) {
          if (other.key != null) {
              return false;
          }
      } else if (!key.equals(other.key)) {
          return false;
      }
      return true;
  }

  @Override
public String getAlgorithm() {
      return "Bign";
  }

  @Override
public byte[] getEncoded() {
      // Engine-based keys throw here, which matches getFormat returning null for them.
      if (key.isEngineBased()) {
          throw new UnsupportedOperationException();
      }
      final byte[] result = NativeCrypto.i2d_PKCS8_PRIV_KEY_INFO(key.getNativeRef());
      key.getNativeRef().dummyTouch();
      return result;
  }

  @Override
public String getFormat() {
      return key.isEngineBased() ? null /* OpenSSL ENGINE keys cannot be encoded. */
              : "PKCS#8";
  }

  @Override
public OpenSSLKey getOpenSSLKey() {
      return key;
  }

  @Override
public int hashCode() {
      // Only the wrapped key contributes, so the result agrees with equals; a null key hashes to
      // 31 (31 * 1 + 0).
      final int prime = 31;
      int result = 1;
      result = prime * result + ((key == null) ? 0 : key.hashCode());
      return result;
  }

  @Override
public boolean isDestroyed() {
      return false;
  }
}
