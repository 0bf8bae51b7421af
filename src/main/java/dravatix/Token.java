/*
 * Token operations, from activation, PIN change and login to signing, CSR generation, certificate
 * installation and decryption. Most of them take a session byte array, the same type that login
 * returns and logout accepts.
 */
package dravatix;

public interface Token {
	byte[] activate(byte[] request, String code);

	void changePIN(byte[] oldPIN, byte[] newPIN);

	byte[] check();

	void close();

	byte[] generateCSR(byte[] session);

	byte[] getInfo();

	byte[] getSessionSignKey(byte[] session);

	long getSignCounter(byte[] session);

	byte[] hashSign(byte[] session, byte[] hash, String algorithm, String format);

	byte[] installCertificate(byte[] certificate);

	byte[] login(byte[] pin, String mode);

	void logout(byte[] session);

	byte[] sign(byte[] session, byte[] data, String algorithm, boolean detached);

	byte[] techDecrypt(byte[] session, byte[] data);

	byte[] techSign(byte[] session, byte[] data, String algorithm, boolean detached);

	void updateConfig(byte[] config);
}
