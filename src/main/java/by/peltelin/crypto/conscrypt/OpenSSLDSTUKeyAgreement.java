/*
 * Performs a one-phase DSTU key agreement in native code. engineInit turns the local private key
 * and user keying material into a native DH context. engineDoPhase then pulls the peer's public
 * point out of its X.509 encoding and derives the secret natively, and the engineGenerateSecret
 * variants hand out that stored result. engineInit must come before engineDoPhase, which must come
 * before any request for the secret.
 */
package by.peltelin.crypto.conscrypt;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Arrays;

import javax.crypto.KeyAgreementSpi;
import javax.crypto.SecretKey;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.SecretKeySpec;

public final class OpenSSLDSTUKeyAgreement extends KeyAgreementSpi {

    /**
     * Native context from DSTU_DH_Init; 0 until init succeeds.
     */
    long   g_dh;
    byte[] pub_key;
    byte[] g_result;
    /**
     * Secret length passed to the native derivation. It is set only from
     * OpenSSLAvAlgorithmParameterDstu and otherwise keeps its old value, which is zero on a new
     * instance.
     */
    long requiredDHLen;

    @Override
    public Key engineDoPhase(Key key, boolean lastPhase) throws InvalidKeyException {
        if (!lastPhase) {
            throw new IllegalStateException("DSTU only has one phase");
        }
        if (key == null) {
            throw new InvalidKeyException("key == null");
        }
        if (!(key instanceof PublicKey)) {
            throw new InvalidKeyException("Not a public key: " + key.getClass());
        }

        OpenSSLKey pkey = OpenSSLKey.fromPublicKey((PublicKey)key);

        try {
            pub_key = pkey.getPublicKey().getEncoded();
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
            throw new InvalidKeyException(ex.getMessage());
        }
        // Walks the DER: the outer SEQUENCE tag and its length (skipping n extra bytes in long
        // form), then the AlgorithmIdentifier SEQUENCE, then the BIT STRING. With 30 81 .., n is 1
        // and offset becomes 3; 30 sits at 3 and length L at 4, moving offset to 5+L; 03 must be
        // there, and +3 lands on 8+L, which must hold 04.
        int offset = 2;
        if (pub_key.length <= 2) throw new InvalidKeyException("Error parse public key");
        if (pub_key[0]!= 0x30) throw new InvalidKeyException("Error parse public key");
        if ((pub_key[1]&0xFF)>=0x80) {
            int n = (pub_key[1]&0xFF) - 0x80;
            for (int i=0; i<n; i++) if (pub_key.length<=2+i)
                throw new InvalidKeyException("Error parse public key");
            offset += n;
        }

        if (pub_key.length<=offset) throw new InvalidKeyException("Error parse public key");
        if (pub_key[offset]!=0x30) throw new InvalidKeyException("Error parse public key");
        offset += 1;
        // Only a short-form AlgorithmIdentifier length is accepted; a byte of 0x80 or more reads
        // as negative here.
        if (pub_key[offset]<0) throw new InvalidKeyException("Error parse public key");
        offset += pub_key[offset]+1;

        if (pub_key.length<=offset || pub_key[offset]!=0x03) throw new InvalidKeyException("Error parse public key");
        // Skips the BIT STRING tag, a single length byte and the unused-bits byte.
        offset += 3;
        if (pub_key.length<=offset || pub_key[offset]!=0x04) throw new InvalidKeyException("Error parse public key");

         // Everything from the 0x04 byte to the end is passed on as the peer point.
         g_result = NativeCrypto.DSTU_DH_Derive(Arrays.copyOfRange(pub_key, offset,pub_key.length), g_dh, requiredDHLen);

        // Returns no intermediate key, since there is only one phase.
        return null;
    }

    @Override
    public int engineGenerateSecret(byte[] sharedSecret, int offset)
            throws ShortBufferException
    {
        // the provided buffer may be too small - check early
        int availableLen = sharedSecret.length - offset;
        if (g_result.length > availableLen) {
            throw new ShortBufferException("Needed: " + g_result.length + ", available: " + availableLen);
        }

        System.arraycopy(g_result, 0, sharedSecret, offset, g_result.length);

        return g_result.length;
    }

    @Override
    public void engineInit(Key key, SecureRandom random) throws InvalidKeyException {
        throw new InvalidKeyException("Need AlgorithmParameterSpec");
    }

    @Override
    public void engineInit(Key key, AlgorithmParameterSpec specs, SecureRandom random)
            throws InvalidKeyException
    {
        if (key == null) {
            throw new InvalidKeyException("key == null");
        }
        if (!(key instanceof PrivateKey)) {
            throw new InvalidKeyException("Not a private key: " + key.getClass());
        }
        if (!(specs instanceof OpenSSLAvAlgorithmParameter)) {
            throw new InvalidKeyException("Only OpenSSLAvAlgorithmParametr accepted");
        }

        OpenSSLAvAlgorithmParameter params = (OpenSSLAvAlgorithmParameter)specs;

        if (!(key instanceof OpenSSLDstuPrivateKey)) {
            throw new InvalidKeyException("Not a DSTU private key: " + key.getClass());
        }
        OpenSSLDstuPrivateKey opk = (OpenSSLDstuPrivateKey) key;
        OpenSSLKey privateKey = opk.getOpenSSLKey();

        long d_key = privateKey.getNativeRef().getNativeRef();

        // If the parameters carry no UKM, an empty array is passed.
        byte[] ukm = new byte[0];
        if (specs instanceof OpenSSLAvAlgorithmParameterDstu) {
            requiredDHLen = ((OpenSSLAvAlgorithmParameterDstu) specs).getDHLength();
        }

        if (params.getUKM() != null) {
            ukm = params.getUKM();
        }

        long dh = NativeCrypto.DSTU_DH_Init(d_key, ukm);
        if (dh == 0) {
            throw new InvalidKeyException("DSTU_DH_Init error");
        }
        g_dh = dh;

        privateKey.getNativeRef().dummyTouch();
    }

    /**
     * Returns the stored array itself, not a copy; it is null before engineDoPhase.
     */
    @Override
    public byte[] engineGenerateSecret() {
        return g_result;
    }

    @Override
    public SecretKey engineGenerateSecret(String algorithm) {
        return new SecretKeySpec(engineGenerateSecret(), algorithm);
    }
}
