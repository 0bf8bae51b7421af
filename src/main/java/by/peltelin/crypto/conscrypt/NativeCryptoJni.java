package by.peltelin.crypto.conscrypt;

class NativeCryptoJni
{
	private NativeCryptoJni() {}

	/**
	 * On Android each dependency is loaded explicitly, each after the libraries listed above it,
	 * so keep this order. Elsewhere one library is loaded.
	 */
	public static void init()
	{
		// Checks if we are running on an Android platform
		if ("Dalvik Core Library".equals(System.getProperty("java.specification.name")))
		{
			// On Android platform explicitly load dependent libraries

			// Load base libraries
			System.loadLibrary("avc");
			System.loadLibrary("avcext");
			System.loadLibrary("iconv");
			System.loadLibrary("c++_shared");

			// Load KiBiNmt library
			System.loadLibrary("avcryptokibignmt");

			// Load OpenSSL libraries
			System.loadLibrary("crypto.so.1.0.0");
			System.loadLibrary("ssl.so.1.0.0");

			// Load PKCS#11
			System.loadLibrary("pkcs11");

			// Load STBake library
			System.loadLibrary("stbake");

			// Load JNI wrapper of conscrypt library
			System.loadLibrary("avconscrypt_jni");
		}
		else
		{
			// Non-Android platforms need only this single library.
			System.loadLibrary("conscrypt");
		}
	}
}
