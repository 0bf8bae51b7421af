package by.peltelin.crypto.conscrypt.ref;

/**
 * An object that owns a native context (a pointer of the native crypto library).
 */
public interface OpenSSLContext {
	long getContext();
}
