/*
 * Declares a single verify operation that takes a certificate list as bytes.
 */
package x509;

public interface RevocationProvider {
	public void verify(byte[] certList);
}
