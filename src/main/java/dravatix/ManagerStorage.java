/*
 * Storage of byte-array records addressed by a long id or a String tech id.
 */
package dravatix;

public interface ManagerStorage {
	void deleteByID(long id);

	void deleteByTechID(String techId);

	byte[] get(String techId);

	byte[] getAll();

	long insert(byte[] data);

	void update(long id, byte[] data);
}
