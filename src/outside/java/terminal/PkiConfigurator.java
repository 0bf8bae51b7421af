/*
 * Assembles TLS configuration from PKI material and turns it into a TLS client. buildConfigJson
 * gathers root certificates, sub-CA certificates and one CRL per name known to CrlManager, wraps
 * them in Pki, Config and TlsParams, and encodes the result as JSON. installTlsClient passes that
 * JSON to the TLS library and hands the resulting client to a callback. crlManager must be
 * assigned before either call, and readAsset$readFile reads bundled asset files through the
 * Android context.
 */
package terminal;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.pinentry.ViewModelFunctionAdapter;
import app.state.machine.ChannelStub;
import app.state.machine.FlowStrategy;
import app.util.AppHelpers;
import collections.CollectionSizes;
import collections.EmptyItems;
import functions.Callback1;
import json.JsonCodec;
import runtime.RuntimeChecks;
import text.TextCharsets;
import tls.Client;
import tls.Tls;

public final class PkiConfigurator implements TlsConfigSource, TlsClientProvider {
     public final ChannelStub scope = FlowStrategy.create(EmptyItems.INSTANCE);
     public final CertificateLoader rootCaProvider;
     public final CertificateStore subCaProvider;
     public final Context context;
     /**
      * Not set by the constructor; buildConfigJson throws through throwUninitialized while it is
      * still null.
      */
     public CrlManager crlManager;

     public PkiConfigurator(Context context) {
      this.context = context;
      this.rootCaProvider = new CertificateLoader(new ViewModelFunctionAdapter(9, this));
      this.subCaProvider = new CertificateStore(new ViewModelFunctionAdapter(10, this));
   }

     public static final byte[] readAsset$readFile(PkiConfigurator configurator, String fileName) {
   try {
      InputStream input = configurator.context.getAssets().open(fileName);

      byte[] bytes;
      try {
         // available() only sizes the initial buffer, which is at least 8192 bytes; the loop below
         // still reads to the end of the stream.
         ByteArrayOutputStream output = new ByteArrayOutputStream(Math.max(8192, input.available()));
         byte[] buffer = new byte[8192];

         // read returns -1 at end of stream, so a read of 0 bytes simply loops again.
         for (int read = input.read(buffer); read >= 0; read = input.read(buffer)) {
            output.write(buffer, 0, read);
         }

         bytes = output.toByteArray();
      } catch (Throwable error) {
         // On failure the stream is closed, with the error passed along, before that same error
         // propagates out of the finally block.
         try {
            throw error;
         } finally {
            AppHelpers.closeFinally(input, error);
         }
      }

      // On success the stream is closed with no pending error.
      AppHelpers.closeFinally(input, null);
      return bytes;
   } catch (Throwable error) {
      // Any throwable, checked or not, leaves this method through rethrow without being wrapped.
      throw rethrow(error);
   }
}

     public final String buildConfigJson() {
      Object companion = Pki.Companion;
      List rootCAs = this.rootCaProvider.loadCertificates();
      List subCAs = this.subCaProvider.getCertificates();
      CrlManager manager = this.crlManager;
      if (manager == null) {
         RuntimeChecks.throwUninitialized("crlManager");
         throw null;
      } else {
         // CRLs are read in the iteration order of the CrlManager.crlUrls key set, so the crls
         // list follows that order.
         Iterable names = (Iterable) CrlManager.crlUrls.keySet();
         int capacity = CollectionSizes.sizeOrDefault(names, 10);
         ArrayList crls = new ArrayList<>(capacity);

         for (String name : (Iterable<String>) names) {
            crls.add(manager.readFile(name));
         }

         Pki pki = new Pki(rootCAs, subCAs, crls);
         Config config = new Config();
         TlsParams params = new TlsParams(pki, config);
         JsonCodec json = JsonCodec.DEFAULT;
         return json.encodeToString(TlsParams.Companion.serializer(), params);
      }
   }

     public final void installTlsClient(Callback1 onDone) {
      byte[] bytes = this.buildConfigJson().getBytes(TextCharsets.UTF_8);
      // The config is passed as UTF-8 bytes, and onDone is invoked on the calling thread once the
      // client exists.
      Client client = Tls.newTLSClient(bytes, null);
      onDone.invoke(client);
   }

     // rethrows checked exceptions without declaring them
     private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
