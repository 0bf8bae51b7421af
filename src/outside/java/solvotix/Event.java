/*
 * Two accessors: a long type code and a byte-array data payload.
 */
package solvotix;

public interface Event {
	public long getType();
	public byte[] getData();
}
