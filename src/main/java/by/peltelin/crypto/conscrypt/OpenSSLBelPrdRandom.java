/*
 * Serves SecureRandom bytes from a named MessageDigest. Each request is split into chunks of at
 * most 255 bytes, and each chunk is the digest of one byte holding that chunk's length. BelPrd and
 * DstuPrd fix the digest name, and construction fails with NoSuchAlgorithmException when no
 * provider offers it.
 */
package by.peltelin.crypto.conscrypt;

import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandomSpi;

public class OpenSSLBelPrdRandom extends SecureRandomSpi implements Serializable
{
    private static final long serialVersionUID = 8506210602917533860L;
    
    private final MessageDigest md;

    private byte[] genRandom(int len)
    {
        byte[] rnd = new byte[len];
        // For len 300, t is first 255 and the digest of {0xFF} fills bytes 0-254; then t is 45 and
        // the digest of {45} fills bytes 255-299. The digest must return at least t bytes, or
        // arraycopy throws.
        int n = 0, q = 255, l = len;
        while (l > 0) {
            int t = Math.min(q, l);
            byte[] u = {(byte)t};
            byte[] k;
            // md is shared by all calls on this instance and MessageDigest is not thread-safe, so
            // it is locked here.
            synchronized (md) {
                k = md.digest(u);
            }
            System.arraycopy(k, 0, rnd, n, t);
            l -= t; n += t;
        }
        return rnd;
    }
    
    @Override
    public byte[] engineGenerateSeed(int numBytes)
    {
        return genRandom(numBytes);
    }

    @Override
    public void engineNextBytes(byte[] bytes)
    {
        byte[] v = genRandom(bytes.length);
        System.arraycopy(v, 0, bytes, 0, bytes.length);
    }

    @Override
    public void engineSetSeed(byte[] seed)
    {
        if (seed == null) {
            throw new NullPointerException("seed == null");
        }
    }

    private OpenSSLBelPrdRandom(String algorithm) throws NoSuchAlgorithmException
    {
        md = MessageDigest.getInstance(algorithm);
    }

    public static class BelPrd extends OpenSSLBelPrdRandom {
        private static final long serialVersionUID = 7891770551185632923L;
        public BelPrd() throws NoSuchAlgorithmException
        {
            super("BelPrd");
        }
    }
    public static class DstuPrd extends OpenSSLBelPrdRandom {
        private static final long serialVersionUID = 6720578369960700257L;
        public DstuPrd() throws NoSuchAlgorithmException
        {
            super("DstuPrd");
        }
    }
}
