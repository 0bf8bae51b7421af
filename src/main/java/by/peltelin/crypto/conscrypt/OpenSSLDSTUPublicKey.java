/*
 * Presents a native OpenSSL key as a Java PublicKey named "DSTU" and produces its X.509 encoding
 * natively. Equality follows the wrapped OpenSSLKey, while the hash is taken over the encoded
 * bytes. The key field is transient, so it is not written when the object is serialized.
 */
package by.peltelin.crypto.conscrypt;

import java.security.PublicKey;
import java.util.Arrays;

public class OpenSSLDSTUPublicKey implements PublicKey, OpenSSLKeyHolder
{

  private static final long serialVersionUID = 537596847216442290L;
  private transient OpenSSLKey key;

  public OpenSSLDSTUPublicKey(OpenSSLKey key)
  {
    this.key = key;
  }

  public boolean equals(Object o)
  {
    if (o instanceof OpenSSLDSTUPublicKey) {
      OpenSSLDSTUPublicKey other = (OpenSSLDSTUPublicKey)o;
      return key.equals(other.getOpenSSLKey());
    }

    return false;
  }

  public String getAlgorithm()
  {
    return "DSTU";
  }

  public byte[] getEncoded()
  {
    // The native reference is touched after i2d_PUBKEY, so it stays reachable until the call
    // returns.
    byte[] encoded = NativeCrypto.i2d_PUBKEY(key.getNativeRef());
    key.getNativeRef().dummyTouch();
    return encoded;
  }

  public String getFormat()
  {
    return "X.509";
  }

  public OpenSSLKey getOpenSSLKey()
  {
    return key;
  }

  public int hashCode()
  {
    return Arrays.hashCode(getEncoded());
  }

  @Override
  public void destroyObject() {
  }

}
