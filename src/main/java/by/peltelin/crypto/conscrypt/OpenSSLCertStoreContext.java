/*
 * Owns a native OpenSSL X509_STORE_CTX, newly allocated or adopted from a handle, and releases it
 * through X509_STORE_CTX_free when its finalizer runs. Passing canFinalize false skips the
 * finalizer, so the handle must be freed by its other owner.
 */
package by.peltelin.crypto.conscrypt;

import by.peltelin.crypto.conscrypt.ref.OpenSSLNativeResourceFinalizer;

public class OpenSSLCertStoreContext extends NativeRef {

  public static class MyResourceFinalizer extends OpenSSLNativeResourceFinalizer {

    public MyResourceFinalizer(OpenSSLCertStoreContext _ctx) {
      super(_ctx);
    }

    @Override
    public void resourceFree(long ref) {
      OpenSSLCertStoreContext.free(ref);
    }

  }

  public OpenSSLCertStoreContext() {
    super(NativeCrypto.X509_STORE_CTX_new());
    new MyResourceFinalizer(this);
  }

  private static void free(long ref) {
    NativeCrypto.X509_STORE_CTX_free(ref);
  }

  public OpenSSLCertStoreContext(long ref) {
    super(ref);
    new MyResourceFinalizer(this);
  }

  public OpenSSLCertStoreContext(long ref, boolean canFinalize) {
    super(ref);
    if (canFinalize) {
      new MyResourceFinalizer(this);
    }
  }

}
