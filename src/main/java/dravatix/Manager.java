/*
 * Manages tokens: create one, open one by tech id, list ids, delete one, close.
 */
package dravatix;

public interface Manager {
	void close();

	void deleteToken(String techId);

	byte[] getTokensTechIDs();

	String newToken(byte[] params);

	Token openToken(byte[] params, String techId);
}
