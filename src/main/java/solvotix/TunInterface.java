/*
 * A byte-array packet endpoint: read yields bytes, and write takes bytes and returns a long.
 */
package solvotix;

public interface TunInterface {
	public long write(byte[] pkt);
	public byte[] read();
}
