/*
 * Wraps an InputStream so native BIO code can read from it. The constructor registers this stream
 * with NativeCrypto and keeps the BIO handle, which release must free.
 */
package by.peltelin.crypto.conscrypt;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class OpenSSLBIOInputStream extends FilterInputStream {

  private long ctx;

  public OpenSSLBIOInputStream(InputStream _is, boolean isFinite) {
    super(_is);
    ctx = NativeCrypto.create_BIO_InputStream(this, isFinite);
  }

  public long getBioContext() {
    return ctx;
  }
  
  /**
   * Reads one line into buf, skipping leading newlines and consuming but not storing the ending
   * one, so "\n\nab\ncd" yields 2 ("ab"); a full buffer also stops it, and null, empty buf or
   * immediate end of stream give 0.
   */
  public int gets(byte[] buf) throws IOException {
      if (buf == null || buf.length == 0) {
          return 0;
      }
      
      int count = 0;
      while (count < buf.length) {
          int b = read();
          if (b == -1) {
              break;
          }
          if (b == '\n' && count == 0) {
              continue;
          }
          if (b != '\n') {
              buf[count] = (byte)b;
              count++;
          }
          else {
              break;
          }
      }
      
      return count;
  }

  public void release() {
    NativeCrypto.BIO_free_all(ctx);
  }
}
