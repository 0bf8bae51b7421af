package by.peltelin.crypto.conscrypt;

/**
 * A store entry (for example a CRL) with the place it is kept in.
 */
public interface CertStoreEntryHandle<T> {
	T get();

	void set(T item);
}
