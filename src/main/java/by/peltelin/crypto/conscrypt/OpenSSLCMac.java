/*
 * Computes a CMAC through native OpenSSL calls, and each concrete subclass fixes the block cipher
 * and the MAC length. engineInit keeps the raw key bytes and builds a fresh native context from
 * them, and updates feed that context. engineDoFinal reads the tag and then rebuilds the context
 * from the stored key, so the same Mac can be reused without calling init again. Data arrives
 * either as byte arrays or, for direct ByteBuffers, by native address.
 */
package by.peltelin.crypto.conscrypt;

import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.MacSpi;
import javax.crypto.SecretKey;

public abstract class OpenSSLCMac extends MacSpi {
  
  public static class CmacAES128cbc extends OpenSSLCMac {
    
    private static final int SIZE = 16;
    /**
     * The native cipher handle is looked up by name once, when the class is initialised, and all
     * instances share it.
     */
    private static final long EVP_CIPHER = NativeCrypto.EVP_get_cipherbyname("aes-128-cbc");
    
    public CmacAES128cbc() {
      super(EVP_CIPHER, SIZE);
    }
  }
  
  private NativeRef.CMAC_CTX ctx;
  
  private final long evp_cipher;

  private final int size;

  /**
   * Kept so that resetContext can key each new context after doFinal or reset.
   */
  private byte[] keyBytes;

  /**
   * This scratch array is reused by the single-byte update, so no array is allocated per byte.
   */
  private final byte[] singleByte = new byte[1];

  private OpenSSLCMac(long evpCipher, int size) {
      this.evp_cipher = evpCipher;
      this.size = size;
  }

  private final void resetContext() {
      final NativeRef.CMAC_CTX ctx = new NativeRef.CMAC_CTX(NativeCrypto.CMAC_CTX_new());
      final byte[] keyBytes = this.keyBytes;
      // Before engineInit there is no key, so the new context is left unkeyed.
      if (keyBytes != null) {
          NativeCrypto.CMAC_Init(ctx, keyBytes, evp_cipher);
      }
      this.ctx = ctx;
  }

  @Override
public byte[] engineDoFinal() {
      final byte[] output = NativeCrypto.CMAC_Final(ctx);
      resetContext();
      return output;
  }

  @Override
public int engineGetMacLength() {
      return size;
  }

  @Override
public void engineInit(Key key, AlgorithmParameterSpec params)
          throws InvalidAlgorithmParameterException, InvalidKeyException {

      if (!(key instanceof SecretKey)) {
          throw new InvalidKeyException("key must be a SecretKey");
      }

      if (params != null) {
          throw new InvalidAlgorithmParameterException("unknown parameter type");
      }

      keyBytes = key.getEncoded();
      if (keyBytes == null) {
          throw new InvalidKeyException("key cannot be encoded");
      }

      resetContext();
  }

  @Override
public void engineReset() {
      resetContext();
  }

  @Override
public void engineUpdate(byte input) {
      singleByte[0] = input;
      engineUpdate(singleByte, 0, 1);
  }

  @Override
public void engineUpdate(byte[] input, int offset, int len) {
      NativeCrypto.CMAC_Update(ctx, input, offset, len);
  }

  @Override
public void engineUpdate(ByteBuffer input) {
      if (!input.hasRemaining()) {
          return;
      }

      if (!input.isDirect()) {
          // We can only operate with a direct buffer, so we fall back to
          // byte[]-based approach.
          super.engineUpdate(input);
          return;
      }

      final long directAddress = NativeCrypto.getDirectBufferAddress(input);
      // No native address available: fall back to the default implementation.
      if (directAddress == 0L) {
          super.engineUpdate(input);
          return;
      }

      int inputPosition = input.position();
      if (inputPosition < 0) {
          throw new RuntimeException("Negative position");
      }
      // Native reads start at the buffer's position. With position 10 and 6 bytes remaining, 6
      // bytes are read starting at the base address plus 10, and the position is then set to 16,
      // which consumes the input as the default implementation would.
      long inputAddress = directAddress + inputPosition;
      int inputRemaining = input.remaining();
      if (inputRemaining < 0) {
          throw new RuntimeException("Negative remaining amount");
      }

      NativeCrypto.CMAC_UpdateDirect(ctx, inputAddress, inputRemaining);
      input.position(inputPosition + inputRemaining);
  }

}
