/*
 * Wraps and unwraps keys with a Bign public or private key through native OpenSSL calls, behind
 * the JCA Cipher API. Each init method sets the optional 16-byte key header and then calls
 * engineInitInternal, which fixes the direction, records the native key and clears the input
 * buffer. engineUpdate only collects input, and engineDoFinal hands all the buffered input, the
 * key and the header to the native wrap or unwrap call in one step. engineWrap and engineUnwrap
 * both run through engineDoFinal, and engineUnwrap rebuilds the resulting bytes into a key with
 * the standard key factories.
 */
package by.peltelin.crypto.conscrypt;

import by.peltelin.crypto.conscrypt.util.EmptyArray;
import by.peltelin.crypto.conscrypt.util.SecretKeyGenericSpec;

import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherSpi;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.ShortBufferException;

public abstract class OpenSSLCipherBign extends CipherSpi {

  /**
   * Set to true by init in WRAP_MODE and false in UNWRAP_MODE; it selects the native call that
   * engineDoFinal makes.
   */
  private boolean encrypting;

  private boolean usingPrivateKey;

  private OpenSSLKey key;

  /**
   * Optional 16-byte header passed to the native wrap or unwrap call; it is null when no header
   * was given.
   */
  private byte[] keyHeader;

  /**
   * Holds the input collected since init or the last doFinal; bufferOffset counts the bytes in
   * use, and the array grows as needed.
   */
  private byte[] buffer;

  private int bufferOffset;

  private boolean inputTooLarge;

  /**
   * Re-init discards any pending input. keyHeader is not set here; each public init method sets
   * or clears it.
   */
  private void engineInitInternal(int opmode, Key key) throws InvalidKeyException {
      // Only key wrapping is supported: ENCRYPT_MODE and DECRYPT_MODE throw
      // InvalidParameterException, which is unchecked.
      switch (opmode) {
          case Cipher.WRAP_MODE:
              encrypting = true;
              break;
          case Cipher.UNWRAP_MODE:
              encrypting = false;
              break;
          default:
              throw new InvalidParameterException("Unsupported opmode " + opmode);
      }

      if (key instanceof OpenSSLBignPrivateKey) {
          OpenSSLBignPrivateKey bignKey = (OpenSSLBignPrivateKey) key;
          usingPrivateKey = true;
          this.key = bignKey.getOpenSSLKey();
      } else if (key instanceof OpenSSLBignPublicKey) {
          OpenSSLBignPublicKey bignKey = (OpenSSLBignPublicKey) key;
          usingPrivateKey = false;
          this.key = bignKey.getOpenSSLKey();
      } else {
          throw new InvalidKeyException("Need Bign private or public key");
      }

      // The buffer starts at 48 bytes, and engineUpdate enlarges it when more input arrives.
      buffer = new byte[48];
      bufferOffset = 0;
      inputTooLarge = false;
  }

  private int keySizeBytes() {
      // Calling the size methods before init fails here instead of returning a size.
      if (key == null) {
          throw new IllegalStateException("cipher is not initialized");
      }
      return 1024;
  }

  private int paddedBlockSizeBytes() {
      return keySizeBytes();
  }

  @Override
public byte[] engineDoFinal(byte[] in, int inOffset, int inLength)
          throws IllegalBlockSizeException, BadPaddingException {
      if (in != null) {
          engineUpdate(in, inOffset, inLength);
      }
      if (inputTooLarge) {
          throw new IllegalBlockSizeException(
                  "input must be under " + buffer.length + " bytes");
      }
      byte[] bufCopy = buffer;
      // Only the used bytes are passed. With 20 bytes buffered in the 48-byte array, a 20-byte
      // copy is made; if engineUpdate grew the array to exactly the buffered length, the array is
      // passed without copying.
      if (buffer.length > bufferOffset) {
          bufCopy = new byte[bufferOffset];
          System.arraycopy(buffer, 0, bufCopy, 0, bufferOffset);
      }
      byte[] result = encrypting ? NativeCrypto.EVP_PKEY_wrap(bufCopy, key.getNativeRef(), keyHeader) : NativeCrypto.EVP_PKEY_unwrap(bufCopy, key.getNativeRef(), keyHeader);
      key.getNativeRef().dummyTouch();
      // This line is reached only when the native call returns, so an exception from that call
      // leaves the buffered input in place.
      bufferOffset = 0;
      return result;
  }

  @Override
public int engineGetBlockSize() {
      // Since paddedBlockSizeBytes returns keySizeBytes, both modes report the same size.
      return encrypting ? paddedBlockSizeBytes() : keySizeBytes();
  }

  @Override
public byte[] engineGetIV() {
      return null;
  }

  @Override
public int engineGetKeySize(Key key) {
      return 32;
  }

  @Override
public int engineGetOutputSize(int inputLen) {
      return encrypting ? keySizeBytes() : paddedBlockSizeBytes();
  }

  @Override
public AlgorithmParameters engineGetParameters() {
      return null;
  }

  @Override
public void engineInit(int opmode, Key key, SecureRandom random) throws InvalidKeyException {
      keyHeader = null;
      engineInitInternal(opmode, key);
  }

  @Override
public void engineSetMode(String mode) throws NoSuchAlgorithmException {
      throw new NoSuchAlgorithmException("mode not supported: " + mode);
  }

  @Override
public void engineSetPadding(String padding) throws NoSuchPaddingException {
      throw new NoSuchPaddingException("padding not supported: " + padding);
  }

  @Override
public byte[] engineUpdate(byte[] in, int inOffset, int inLength) {
      // The buffer grows to the exact total size. With 40 bytes buffered in a 48-byte array and 20
      // more arriving, a 60-byte array is made and the 40 bytes are copied across; with nothing
      // buffered, no copy is needed.
      if (bufferOffset + inLength > buffer.length) {
          if (bufferOffset > 0) {
              byte[] newBuffer = new byte[bufferOffset + inLength];
              System.arraycopy(buffer, 0, newBuffer, 0, bufferOffset);
              buffer = newBuffer;
          } else {
              buffer = new byte[bufferOffset + inLength];
          }
      }
      System.arraycopy(in, inOffset, buffer, bufferOffset, inLength);
      bufferOffset += inLength;
      // Input is only buffered here; all work happens in doFinal().
      return EmptyArray.BYTE;
  }

  @Override
public int engineUpdate(byte[] in, int inOffset, int inLength, byte[] out, int outOffset) {
      engineUpdate(in, inOffset, inLength);
      // Nothing is ever written to out, so the count of bytes produced is zero.
      return 0;
  }

  @Override
public int engineDoFinal(byte[] in, int inOffset, int inLength, byte[] out, int outOffset)
          throws ShortBufferException, IllegalBlockSizeException, BadPaddingException {
      int savedOffset = bufferOffset;
      byte[] result = engineDoFinal(in, inOffset, inLength);
      // Room is checked only after the operation. On a short buffer the input buffered before
      // this call is kept, so the call can be repeated with a larger buffer.
      if (result.length + outOffset > out.length) {
          // Restoring the offset also drops the input passed in this call, and the computed result
          // is discarded.
          bufferOffset = savedOffset;
          throw new ShortBufferException(
                  "output buffer is too small " + out.length + " < " + (result.length + outOffset));
      }
      System.arraycopy(result, 0, out, outOffset, result.length);
      return result.length;
  }

  @Override
public byte[] engineWrap(Key key) throws IllegalBlockSizeException {
      try {
          byte[] input = key.getEncoded();
          return engineDoFinal(input, 0, input.length);
      } catch (BadPaddingException e) {
          IllegalBlockSizeException newE = new IllegalBlockSizeException();
          newE.initCause(e);
          throw newE;
      }
  }

  @Override
public void engineInit(int opmode, Key key, AlgorithmParameterSpec params,
                            SecureRandom random) throws InvalidAlgorithmParameterException,
          InvalidKeyException {
      keyHeader = null;
      if (params != null) {
          // Any spec other than KeyHeaderWrapParameterSpec is rejected; a null spec leaves
          // keyHeader null.
          if (!(params instanceof KeyHeaderWrapParameterSpec)) {
              throw new InvalidAlgorithmParameterException("Expected spec type: "
                      + KeyHeaderWrapParameterSpec.class.getName());
          }
          byte[] header = ((KeyHeaderWrapParameterSpec) params).getKeyHeader();
          int len = header.length;
          if (len != 16) {
              throw new InvalidAlgorithmParameterException("Key header length must be " + 16 + " bytes");
          }
          // A copy is kept, so later changes to the caller's array do not alter the header in use.
          keyHeader = Arrays.copyOfRange(header, 0, len);
      }
      engineInitInternal(opmode, key);
  }

  @Override
public void engineInit(int opmode, Key key, AlgorithmParameters params, SecureRandom random)
          throws InvalidAlgorithmParameterException, InvalidKeyException {
      if (params != null) {
          // Parameters cannot be supplied in AlgorithmParameters form; only a null value is
          // accepted.
          throw new InvalidAlgorithmParameterException(
                  "unknown param type: " + params.getClass().getName());
      }
      keyHeader = null;
      engineInitInternal(opmode, key);
  }

  @Override
public Key engineUnwrap(byte[] wrappedKey, String wrappedKeyAlgorithm, int wrappedKeyType)
          throws InvalidKeyException, NoSuchAlgorithmException {
      try {
          byte[] encoded = engineDoFinal(wrappedKey, 0, wrappedKey.length);
          // The unwrapped bytes are read as X.509 for public keys, as PKCS#8 for private keys and
          // as raw key material for secret keys. Each is decoded by whatever provider the JCA
          // picks for wrappedKeyAlgorithm.
          if (wrappedKeyType == Cipher.PUBLIC_KEY) {
              return KeyFactory.getInstance(wrappedKeyAlgorithm)
                      .generatePublic(new X509EncodedKeySpec(encoded));
          } else if (wrappedKeyType == Cipher.PRIVATE_KEY) {
              return KeyFactory.getInstance(wrappedKeyAlgorithm)
                      .generatePrivate(new PKCS8EncodedKeySpec(encoded));
          } else if (wrappedKeyType == Cipher.SECRET_KEY) {
              return SecretKeyFactory.getInstance(wrappedKeyAlgorithm).generateSecret(
                      new SecretKeyGenericSpec(encoded, /* keyType */ null));
          } else {
              throw new UnsupportedOperationException("wrappedKeyType == " + wrappedKeyType);
          }
      } catch (IllegalBlockSizeException e) {
          throw new InvalidKeyException(e);
      } catch (BadPaddingException e) {
          throw new InvalidKeyException(e);
      } catch (InvalidKeySpecException e) {
          throw new InvalidKeyException(e);
      }
  }
  
  /**
   * Raw adds nothing to the base class, so it behaves the same as PKCS1.
   */
  public static class Raw extends OpenSSLCipherBign {
    
    public Raw() {
    }
    
  }
  
  public static class PKCS1 extends OpenSSLCipherBign {
    
    public PKCS1() {
    }
    
  }
  
}
