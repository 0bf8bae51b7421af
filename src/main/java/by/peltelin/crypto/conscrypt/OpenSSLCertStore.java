/*
 * Owns a native OpenSSL X509_STORE, created new or adopted from a handle. The no-argument and
 * single-handle constructors always attach a finalizer that calls X509_STORE_free. The
 * two-argument one does so only when canFinalize is true, leaving ownership with the caller
 * otherwise.
 */
package by.peltelin.crypto.conscrypt;

import by.peltelin.crypto.conscrypt.ref.OpenSSLNativeResourceFinalizer;

public class OpenSSLCertStore extends NativeRef {

  public static class MyResourceFinalizer extends OpenSSLNativeResourceFinalizer {

    public MyResourceFinalizer(OpenSSLCertStore _store) {
      super(_store);
    }

    @Override
    public void resourceFree(long ref) {
      OpenSSLCertStore.free(ref);
    }

  }

  public OpenSSLCertStore() {
    super(NativeCrypto.X509_STORE_new());
    new MyResourceFinalizer(this);
  }

  private static void free(long ref) {
    NativeCrypto.X509_STORE_free(ref);
  }

  public OpenSSLCertStore(long ref) {
    super(ref);
    new MyResourceFinalizer(this);
  }

  public OpenSSLCertStore(long ref, boolean canFinalize) {
    super(ref);
    if (canFinalize) {
      new MyResourceFinalizer(this);
    }
  }

}
