/*
 * Owns a native OpenSSL stack of X509 certificates, either created empty with sk_X509_new or
 * adopted from a handle. Unless canFinalize is false, a finalizer releases it with sk_X509_free,
 * which frees the stack but not the certificates it holds.
 */
package by.peltelin.crypto.conscrypt;

import by.peltelin.crypto.conscrypt.ref.OpenSSLNativeResourceFinalizer;

public class OpenSSLCertStack extends NativeRef {

  public static class MyResourceFinalizer extends OpenSSLNativeResourceFinalizer {

    public MyResourceFinalizer(OpenSSLCertStack certStack) {
      super(certStack);
    }

    @Override
    public void resourceFree(long ref) {
      free(ref);
    }

  }

  public OpenSSLCertStack() {
    super(NativeCrypto.sk_X509_new());
    new MyResourceFinalizer(this);
  }

  private static void free(long ref) {
    NativeCrypto.sk_X509_free(ref);
  }

  public OpenSSLCertStack(long ref) {
    super(ref);
    new MyResourceFinalizer(this);
  }

  public OpenSSLCertStack(long ref, boolean canFinalize) {
    super(ref);
    if (canFinalize) {
      new MyResourceFinalizer(this);
    }
  }

}
