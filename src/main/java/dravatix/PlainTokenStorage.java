/*
 * Storage of byte-array records keyed by a long id; insert returns the id.
 */
package dravatix;

public interface PlainTokenStorage {
	void delete(long id);

	byte[] get(long id);

	long insert(byte[] data);

	void update(long id, byte[] data);
}
