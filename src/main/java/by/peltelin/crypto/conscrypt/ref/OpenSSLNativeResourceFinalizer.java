package by.peltelin.crypto.conscrypt.ref;

import java.lang.ref.Cleaner;

/**
 * Frees the native context of a resource once the resource is unreachable. The finalizer keeps
 * no reference to the resource, only its context as it was at registration; the cleaner keeps
 * the finalizer alive for as long as the resource lives.
 */
public abstract class OpenSSLNativeResourceFinalizer {

	private static final Cleaner CLEANER = Cleaner.create();

	private volatile boolean cleared;

	public OpenSSLNativeResourceFinalizer(OpenSSLContext resource) {
		final long context = resource.getContext();
		CLEANER.register(resource, () -> {
			if (!cleared) {
				cleared = true;
				resourceFree(context);
			}
		});
	}

	public abstract void resourceFree(long context);

	/**
	 * For a resource that was freed by other means: the context is then not freed again.
	 */
	public void clearFinalizer() {
		cleared = true;
	}
}
