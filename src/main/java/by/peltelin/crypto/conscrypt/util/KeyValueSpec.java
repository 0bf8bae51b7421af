package by.peltelin.crypto.conscrypt.util;

import java.security.spec.KeySpec;

/**
 * A key spec that carries the raw key value.
 */
public interface KeyValueSpec extends KeySpec {
	byte[] getValue();
}
