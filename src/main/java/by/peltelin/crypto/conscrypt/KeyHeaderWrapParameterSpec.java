package by.peltelin.crypto.conscrypt;

import java.security.spec.AlgorithmParameterSpec;

/**
 * The key header for Bign key wrapping (OpenSSLCipherBign checks that it has 16 bytes).
 */
public class KeyHeaderWrapParameterSpec implements AlgorithmParameterSpec {

	private final byte[] keyHeader;

	public KeyHeaderWrapParameterSpec(byte[] keyHeader) {
		this.keyHeader = keyHeader.clone();
	}

	public byte[] getKeyHeader() {
		return keyHeader.clone();
	}
}
