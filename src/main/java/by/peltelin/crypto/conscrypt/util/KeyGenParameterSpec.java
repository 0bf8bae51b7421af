package by.peltelin.crypto.conscrypt.util;

import java.security.spec.AlgorithmParameterSpec;

/**
 * Generation parameters carried along with a secret key spec.
 */
public class KeyGenParameterSpec implements AlgorithmParameterSpec {
}
