package by.peltelin.crypto.conscrypt;

/**
 * A native ENGINE (here the PKCS#11 engine that reaches tokens) by its id.
 */
public class OpenSSLEngine {

	private final long ctx;

	private OpenSSLEngine(long ctx) {
		this.ctx = ctx;
	}

	public static OpenSSLEngine getInstance(String engineId) {
		long ctx = NativeCrypto.ENGINE_by_id(engineId);
		if (ctx == 0) {
			throw new IllegalArgumentException("Unknown ENGINE id: " + engineId);
		}
		return new OpenSSLEngine(ctx);
	}

	public long getContext() {
		return ctx;
	}
}
