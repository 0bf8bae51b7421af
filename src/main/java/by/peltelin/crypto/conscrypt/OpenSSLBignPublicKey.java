/*
 * Presents a native OpenSSL key as a Java PublicKey named "Bign". Its X.509 encoding is produced
 * natively from the wrapped OpenSSLKey, equality defers to that key, and the hash is taken over
 * the encoded bytes.
 */
package by.peltelin.crypto.conscrypt;

import java.security.PublicKey;
import java.util.Arrays;

public class OpenSSLBignPublicKey implements PublicKey, OpenSSLKeyHolder
{

  private static final long serialVersionUID = 537596847216442276L;
  private transient OpenSSLKey key;

  public OpenSSLBignPublicKey(OpenSSLKey key)
  {
    this.key = key;
  }

  public boolean equals(Object o)
  {
    if (o instanceof OpenSSLBignPublicKey) {
      OpenSSLBignPublicKey other = (OpenSSLBignPublicKey)o;
      return key.equals(other.getOpenSSLKey());
    }

    return false;
  }

  public String getAlgorithm()
  {
    return "Bign";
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
