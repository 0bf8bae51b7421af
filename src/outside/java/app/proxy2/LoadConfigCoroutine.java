/*
 * Coroutine body that yields the proxy config bytes for ProxyConfigStore. If configFile exists,
 * the whole file is read. Otherwise the config is downloaded over HTTP, and a successful download
 * is written to configFile so later runs take the cache path. The bytes or a failure value are
 * returned inside Result. IOExceptions from reading or downloading become failures, while other
 * throwables are rethrown through sneakyThrow. create builds a fresh instance per start, and
 * invoke runs it at once with Unit.
 */
package app.proxy2;

import net.HttpClient;
import net.HttpClientBuilder;
import net.RequestBuilder;
import net.Response;

import netrequest.HttpRequest;

import netutil.HttpUtil;

import stdlib.Result;
import stdlib.ResultFailure;
import stdlib.Unit;

import android.util.Log;

import by.peltelin.avid.android.avidreader.app.BaseCtxUtils$DownloadException;

import app.coroutine.ContinuationLambda;

import app.shared.Helpers;

import functions.Function2;

import app.util.AppHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import app.coroutines2.CoroutineScope;

public final class LoadConfigCoroutine extends ContinuationLambda implements Function2 {
    /**
     * Store that supplies configFile and the log tag.
     */
    public final ProxyConfigStore holder;

    public LoadConfigCoroutine(ProxyConfigStore proxyConfigStore, app.coroutine.context.Continuation continuation) {
        super(2, continuation);
        this.holder = proxyConfigStore;
    }

    @Override
    public final app.coroutine.context.Continuation create(Object obj, app.coroutine.context.Continuation continuation) {
        return new LoadConfigCoroutine(this.holder, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadConfigCoroutine) create((CoroutineScope) obj, (app.coroutine.context.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            // If the coroutine was resumed with a failure, its exception is thrown here before any
            // file or network work.
            AppHelpers.throwOnFailure(obj);
            ProxyConfigStore proxyConfigStore = this.holder;
            boolean exists = proxyConfigStore.configFile.exists();
            File file = proxyConfigStore.configFile;
            Object result;
            if (exists) {
                Log.d(ProxyConfigStore.TAG, "use config from cache");
                try {
                    FileInputStream fileInputStream = new FileInputStream(file);
                    try {
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        // Reads in 1024-byte chunks until read returns -1. For example, a
                        // 2500-byte file gives reads of 1024, 1024 and 452, then -1.
                        byte[] buffer = new byte[1024];
                        while (true) {
                            int read = fileInputStream.read(buffer);
                            if (read == -1) {
                                break;
                            }
                            byteArrayOutputStream.write(buffer, 0, read);
                        }
                        result = byteArrayOutputStream.toByteArray();
                    } catch (Throwable error) {
                        try {
                            throw error;
                        } catch (Throwable rethrown) {
                            AppHelpers.closeFinally(fileInputStream, error);
                            throw rethrown;
                        }
                    }
                    AppHelpers.closeFinally(fileInputStream, null);
                } catch (IOException e) {
                    result = AppHelpers.createFailure(e);
                }
            } else {
                Log.d(ProxyConfigStore.TAG, "download config");
                try {
                    HttpClientBuilder clientBuilder = new HttpClientBuilder();
                    TimeUnit unit = TimeUnit.SECONDS;
                    // Connect, write and read timeouts are each 60 seconds.
                    clientBuilder.connectTimeout = HttpUtil.checkDuration(60L, unit);
                    clientBuilder.writeTimeout = HttpUtil.checkDuration(60L, unit);
                    clientBuilder.readTimeout = HttpUtil.checkDuration(60L, unit);
                    HttpClient client = new HttpClient(clientBuilder);
                    RequestBuilder requestBuilder = new RequestBuilder();
                    requestBuilder.url("https://config.vendor.example/v5/update.bin");
                    Response response = client.newCall(new HttpRequest(requestBuilder)).execute();
                    // Only 200 counts as success. Any other code, such as 404, closes the body
                    // stream and yields a DownloadException failure that carries the request
                    // address.
                    if (response.code == 200) {
                        InputStream inputStream = response.body.source().inputStream();
                        byte[] bytes;
                        try {
                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                            byte[] buffer = new byte[1024];
                            while (true) {
                                int read = inputStream.read(buffer);
                                if (read == -1) {
                                    break;
                                }
                                byteArrayOutputStream.write(buffer, 0, read);
                            }
                            bytes = byteArrayOutputStream.toByteArray();
                        } catch (Throwable error) {
                            try {
                                throw error;
                            } catch (Throwable rethrown) {
                                AppHelpers.closeFinally(inputStream, error);
                                throw rethrown;
                            }
                        }
                        AppHelpers.closeFinally(inputStream, null);
                        result = bytes;
                    } else {
                        AppHelpers.closeFinally(response.body.source().inputStream(), null);
                        result = AppHelpers.createFailure(new BaseCtxUtils$DownloadException("https://config.vendor.example/v5/update.bin"));
                    }
                } catch (IOException e) {
                    // A network or read IOException becomes a failure value. Because result is
                    // then a failure, the cache file below is left untouched.
                    result = AppHelpers.createFailure(e);
                }
                // A downloaded config replaces the cached copy
                if (!(result instanceof ResultFailure)) {
                    byte[] bytes = (byte[]) result;
                    if (file.exists()) {
                        file.delete();
                    }
                    // Errors from createNewFile or writeBytes are not caught here. They reach the
                    // outer catch and are rethrown, not returned as a failure.
                    file.createNewFile();
                    Helpers.writeBytes(file, bytes);
                }
            }
            // Wraps either the byte array or the failure object.
            return new Result(result);
        } catch (Throwable thrown) {
            // Rethrows the original throwable unchanged; the return type only lets this line be
            // written as a throw.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
